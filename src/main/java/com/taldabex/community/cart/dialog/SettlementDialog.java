/*
 * A bottom sheet listing settlement charge options for the selected goods. newInstance stores the
 * charge list and the skus in the arguments, and the listener in a field. onCreateDialog builds a
 * SettlementAdapter over them. When an item is clicked, the adapter calls onChargeClick, which
 * maps the int type to an order type, passes it to the listener and closes the sheet.
 */
package com.taldabex.community.cart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.bean.SettlingChargeBean;
import com.taldabex.community.business.mine.cart.enums.CartEnums;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.cart.adapter.SettlementAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettlementDialog extends DialogFragment implements View.OnClickListener,
        SettlementAdapter.SettlementListener {

    private Button payButton;
    private RecyclerView recyclerView;

    private OnSettlementListener listener;

    /**
     * Both lists must be ArrayList instances, since they are cast to ArrayList to be stored as
     * Serializable.
     */
    public static SettlementDialog newInstance(List<SettlingChargeBean> data, List<ShopSkuBean> skus,
                                               OnSettlementListener listener) {
        SettlementDialog fragment = new SettlementDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("settlementData", (ArrayList<SettlingChargeBean>) data);
        bundle.putSerializable("skus", (ArrayList<ShopSkuBean>) skus);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    public interface OnSettlementListener {
        void onSettle(CartEnums.OrderType orderType, List<ShopSkuBean> skus);
    }

    public void setListener(OnSettlementListener p) {
        listener = p;
    }

    @Override
    public void onChargeClick(int type, List<ShopSkuBean> skus) {
        if (listener != null) {
            CartEnums.OrderType children = CartEnums.OrderType.valueToEnum(type);
            listener.onSettle(children, skus);
        }
        // The state-loss variant lets the dismiss go through even after the host activity has
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button only closes the sheet; payment goes through a charge item click.
            case R.id.cart_settlement_button:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.mine_fragment_cart_settlement);

        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Uses the full display width; with the bottom gravity below, the dialog sits as a
        // full-width sheet at the screen's foot.
        p.width = (int) (d.getWidth() * 1);
        dialog.setCanceledOnTouchOutside(false);
        // Outside taps and the back key cannot close it; only the button or a charge click does.
        setCancelable(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        payButton = (Button) dialog.findViewById(R.id.cart_settlement_button);
        payButton.setOnClickListener(this);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.cart_settlement_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        List<SettlingChargeBean> data = (List<SettlingChargeBean>) getArguments().getSerializable("settlementData");
        List<ShopSkuBean> skuList = (List<ShopSkuBean>) getArguments().getSerializable("skus");
        // With no charge data, no adapter is set and the list stays empty; the skus are passed on
        // even if null.
        if (isAdded() && data != null) {
            SettlementAdapter adapter = new SettlementAdapter(data, skuList, this);
            recyclerView.setAdapter(adapter);
        }

        return dialog;
    }
}
