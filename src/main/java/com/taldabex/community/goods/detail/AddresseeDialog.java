/*
 * Shows one recipient address, or an empty prompt when there is none, in a dialog that lets the
 * user send delivery to that address or to the project. Callers create it with newInstance and
 * then set the addressee, readOnly, selectable and listener before showing it, because
 * onCreateDialog binds the views and calls refreshView once with those values. Tapping the address
 * area opens a selection or address-edit page for a result. onActivityResult then replaces the
 * addressee from the returned extras and redraws. Each of the three buttons calls the listener and
 * then dismisses.
 */
package com.taldabex.community.goods.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;

/**
 * 收货地址选择弹窗
 */
public class AddresseeDialog extends DialogFragment implements View.OnClickListener {

    private Button confirmButton;
    private Button projectButton;
    private ImageView closeButton;
    private RelativeLayout emptyLayout;
    private RelativeLayout addressLayout;
    private TextView nameView;
    private TextView mobileView;
    private TextView addressView;
    private ImageView arrowView;

    /**
     * Null means no address: refreshView then shows the empty layout and disables the logistics
     * button.
     */
    private MineAddresseeBean addressee;
    /**
     * Only applies when an address is shown: it hides the arrow and disables the address layout.
     * The empty layout stays clickable.
     */
    private boolean readOnly;
    /**
     * Decides which page a tap on the empty or address layout opens: true opens the selection
     * page, false opens the edit page.
     */
    private boolean selectable;

    private AddresseeDialogListener listener;
    /**
     * The two request codes let onActivityResult tell which page answered, and so which extra key
     * holds the returned bean.
     */
    private final int REQUEST_SELECT_ADDRESSEE = 0x21;
    private final int REQUEST_ADDRESS_RESULT = 0x22;

    /**
     * Must run before setListener and refreshView, which both dereference these fields.
     */
    private void bindViews(Dialog dialog) {
        closeButton         = (ImageView) dialog.findViewById(R.id.zxs_dialog_close);
        confirmButton       = (Button) dialog.findViewById(R.id.zxs_dialog_logistics_button);
        projectButton       = (Button) dialog.findViewById(R.id.zxs_dialog_project_button);
        emptyLayout         = (RelativeLayout) dialog.findViewById(R.id.zxs_dialog_empty_layout);
        addressLayout       = (RelativeLayout) dialog.findViewById(R.id.zxs_dialog_address_layout);
        nameView            = (TextView) dialog.findViewById(R.id.zxs_dialog_userName);
        mobileView          = (TextView) dialog.findViewById(R.id.zxs_dialog_mobile);
        addressView         = (TextView) dialog.findViewById(R.id.zxs_dialog_address);
        arrowView           = (ImageView) dialog.findViewById(R.id.zxs_dialog_arrow);
    }

    /**
     * The bundle stays empty; all settings arrive through the setters instead.
     */
    public static AddresseeDialog newInstance() {
        AddresseeDialog dialogFragment = new AddresseeDialog();
        Bundle bundle = new Bundle();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void refreshView() {
        if (addressee != null) {
            emptyLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(true);

            nameView.setText("收货人:" + addressee.getName());
            mobileView.setText(addressee.getMobile());
            addressView.setText("地址:" + UserCache.formatAddress(addressee));
            // With readOnly, the address cannot be tapped to reselect. Otherwise the arrow signals
            // it can.
            if (readOnly) {
                arrowView.setVisibility(View.GONE);
                addressLayout.setEnabled(false);
            } else {
                arrowView.setVisibility(View.VISIBLE);
                addressLayout.setEnabled(true);
            }
        } else {
            // 地址为空，物流按钮置灰
            emptyLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            confirmButton.setEnabled(false);
        }
    }

    private void setListener() {
        confirmButton.setOnClickListener(this);
        projectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setAddressee(MineAddresseeBean addressee) {
        this.addressee = addressee;
    }

    /**
     * Must be set before any button is tapped, because onClick calls the listener without a null
     * check.
     */
    public void setListener4(AddresseeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result leaves the current addressee and view untouched.
        if (Activity.RESULT_OK == resultCode) {
            MineAddresseeBean bean = null;
            switch (requestCode) {
                case REQUEST_SELECT_ADDRESSEE:
                    bean = (MineAddresseeBean) data.getExtras().getSerializable("selectAddressee");
                    break;
                case REQUEST_ADDRESS_RESULT:
                    bean = (MineAddresseeBean) data.getExtras().getSerializable("address_result");
                    break;

            }

            // If requestCode matches neither case, bean stays null, so this clears the address and
            // refreshView switches to the empty layout.
            setAddressee(bean);

            // 刷新 ui 展示
            refreshView();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.zxs_dialog_logistics_button : // 配送至地址
                // This button is only enabled when addressee is non-null, so getId is reached with
                // an address. The chosen id is reported with type 1.
                listener.onChoose(addressee.getId(), 1);
                dismiss();
                break;
            case R.id.zxs_dialog_project_button :   // 配送至项目
                // Project delivery passes no address id and type 0.
                listener.onChoose(null, 0);
                dismiss();
                break;
            case R.id.zxs_dialog_close : // 直接关闭弹窗
                // Closing reports the current addressee, which may be null, through onConfirm
                // rather than onChoose. This lets the caller keep any address picked inside the
                // dialog.
                listener.onConfirm(addressee);
                dismiss();
                break;
            case  R.id.zxs_dialog_empty_layout : // 新增地址
            case  R.id.zxs_dialog_address_layout : // 重新选择地址
                // The current id, or "" when there is none, is passed to the selection page. Both
                // pages answer through onActivityResult under their own request code.
                if (selectable) {
                    // 重新选择地址
                    PageNavigator.selectAddresseeFromFragment(this, addressee != null ? addressee.getId() : "", REQUEST_SELECT_ADDRESSEE);
                } else {
                    // 添加地址
                    PageNavigator.openAddressEditFragment(this, null, 0, REQUEST_ADDRESS_RESULT);
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_qd);
        dialog.setContentView(R.layout.shop_order_zxs_dialog);

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is 91% of the screen. For example, 1080 px gives (int) 982.8 = 982 px.
        lp.width = (int) (display.getWidth() * 0.910d); //设置宽度

        // Outside taps and back are both blocked, so the dialog closes only through the buttons'
        // dismiss calls.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews(dialog);
        setListener();
        refreshView();
        return dialog;
    }

    /**
     * onConfirm comes from the close button; onChoose comes from the two delivery buttons.
     */
    public interface AddresseeDialogListener {
        void onConfirm(MineAddresseeBean addressee);
        void onChoose(String addressId, int addressType);
    }
}
