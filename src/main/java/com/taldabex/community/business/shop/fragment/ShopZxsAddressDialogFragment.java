/*
 * Shows a non-cancelable dialog for choosing delivery, either by logistics to an addressee or via
 * the project, and for picking that addressee. Callers set the addressee, listener, selectable and
 * read-only flags before the dialog is created, because onCreateDialog binds the views and draws
 * the address state. Tapping the address area opens an addressee picker or an address editor, and
 * onActivityResult stores the returned address and redraws. The logistics, project and close
 * buttons each report to the AddressSelectListener and dismiss the dialog.
 */
package com.taldabex.community.business.shop.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;

public class ShopZxsAddressDialogFragment extends DialogFragment implements View.OnClickListener{
    private ImageView closeButton;
    private Button logisticsButton,projectButton;
    private RelativeLayout emptyLayout,addressLayout;
    private TextView userNameView,mobileView,addressView;
    private ImageView arrowView;
    private MineAddresseeBean addressee;
    private AddressSelectListener addressListener;
    /**
     * selectable chooses the picker over the editor on address taps; readOnly hides the arrow and
     * disables the filled address card. Both are read when the view is drawn or tapped, not when
     * they are set.
     */
    private boolean selectable,readOnly;
    /**
     * Request codes that tell onActivityResult which extra key holds the returned address.
     */
    private final int addresseeRequestCode = 33;
    private final int addressRequestCode = 34;

    public ShopZxsAddressDialogFragment() {
    }

    /**
     * The arguments bundle starts empty; all inputs arrive through the setters.
     */
    public static ShopZxsAddressDialogFragment newInstance(){
        ShopZxsAddressDialogFragment fragment = new ShopZxsAddressDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setListener() {
        logisticsButton.setOnClickListener(this);
        projectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    /**
     * With an addressee, the filled card shows and logistics is enabled. Without one, only the
     * empty card shows and logistics is disabled, which keeps onClick from reading the id of a
     * null addressee.
     */
    private void refreshAddressView() {
        if (null != addressee) {
            refreshView(View.GONE,View.VISIBLE,true);
            userNameView.setText("收货人:"+addressee.getName());
            mobileView.setText(addressee.getMobile());
            addressView.setText("地址:"+ProjectManager.getFullAddress(addressee));
            if (readOnly){
                arrowView.setVisibility(View.GONE);
                addressLayout.setEnabled(false);
            }else {
                arrowView.setVisibility(View.VISIBLE);
                addressLayout.setEnabled(true);
            }
        } else {
            refreshView(View.VISIBLE,View.GONE,false);
        }
    }

    private void refreshView(int emptyLayoutVisibility, int addressLayoutHiddenVisibility, boolean logisticsButtonEnabled) {
        emptyLayout.setVisibility(emptyLayoutVisibility);
        addressLayout.setVisibility(addressLayoutHiddenVisibility);
        logisticsButton.setEnabled(logisticsButtonEnabled);
    }

    public void setAddressListener(AddressSelectListener addressListener) {
        this.addressListener = addressListener;
    }

    /**
     * Only stores the value; the dialog redraws only in onCreateDialog and after an activity
     * result.
     */
    public void setAddressee(MineAddresseeBean addressee) {
        this.addressee = addressee;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Cancelled results change nothing. A request code other than the two leaves address null,
        // so the addressee is cleared and the empty card is shown.
        if(Activity.RESULT_OK == resultCode){
            MineAddresseeBean address = null;
            switch (requestCode){
                case addressRequestCode:
                    address = (MineAddresseeBean)data.getExtras().getSerializable("address_result");
                    break;
                case addresseeRequestCode:
                    address = (MineAddresseeBean) data.getExtras().getSerializable("selectAddressee");
                    break;
            }
            setAddressee(address);
            refreshAddressView();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        // addressListener must be set before any button is tapped, since each case calls it
        // directly.
        switch (v.getId()){
            case R.id.zxs_dialog_logistics_button:
                // Sends 1 with the addressee id; the button is enabled only when an addressee
                // exists.
                addressListener.onDeliveryChosen(addressee.getId(),1);
                dismiss();
                break;
            case R.id.zxs_dialog_project_button:
                // Sends 0 with no id.
                addressListener.onDeliveryChosen(null,0);
                dismiss();
                break;
            case R.id.zxs_dialog_close:
                // Closing still reports the current addressee, which is null if none was ever
                // chosen.
                addressListener.onAddressSelected(addressee);
                dismiss();
                break;
            case R.id.zxs_dialog_address_layout:
            case R.id.zxs_dialog_empty_layout:
                if(selectable){
                    // The picker receives the current addressee id when one is set.
                    ActivityRouter.startAddresseeSelect(this,null != addressee?addressee.getId():"",addresseeRequestCode);
                }else {
                    ActivityRouter.startAddressEdit(this,null,0,addressRequestCode);
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        /**绑定布局*/
        Dialog mDialog = new Dialog(getActivity(), R.style.Dialog_qd);
        mDialog.setContentView(R.layout.shop_order_zxs_dialog);
        /**设置窗口宽度*/
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow()
                .getAttributes();
        int width = display.getWidth();
        // Example: a display 1080 px wide gives 1080 * 0.91 = 982.8, truncated to 982 px.
        lp.width= (int) (width*0.91);
        /**设置是否可取消*/
        mDialog.setCanceledOnTouchOutside(false);
        // Back presses and outside taps are both blocked, so the dialog closes only through the
        // dismiss calls in onClick.
        setCancelable(false);
        /**绑定控件*/
        bindViews(mDialog);
        setListener();
        // Views are bound and listeners set first, because refreshAddressView writes to the bound
        // views.
        refreshAddressView();
        return mDialog;
    }

    public void setSelectable(final boolean selectable) {
        this.selectable = selectable;
    }

    public void setReadOnly(final boolean readOnly) {
        this.readOnly = readOnly;
    }

    private void bindViews(final Dialog mDialog) {
        closeButton = (ImageView) mDialog.findViewById(R.id.zxs_dialog_close);
        logisticsButton = (Button) mDialog.findViewById(R.id.zxs_dialog_logistics_button);
        projectButton = (Button)mDialog.findViewById(R.id.zxs_dialog_project_button);
        emptyLayout = (RelativeLayout) mDialog.findViewById(R.id.zxs_dialog_empty_layout);
        addressLayout = (RelativeLayout) mDialog.findViewById(R.id.zxs_dialog_address_layout);
        userNameView = (TextView) mDialog.findViewById(R.id.zxs_dialog_userName);
        mobileView = (TextView) mDialog.findViewById(R.id.zxs_dialog_mobile);
        addressView = (TextView) mDialog.findViewById(R.id.zxs_dialog_address);
        arrowView = (ImageView) mDialog.findViewById(R.id.zxs_dialog_arrow);
    }

    public interface AddressSelectListener{
        /**
         * 已选择配送方式
         * @param addressId 地址Id
         * @param deliveryWay 0 -- 项目  1 -- 物流
         */
        void onDeliveryChosen(String addressId,int deliveryWay);

        void onAddressSelected(MineAddresseeBean addressee);
    }
}
