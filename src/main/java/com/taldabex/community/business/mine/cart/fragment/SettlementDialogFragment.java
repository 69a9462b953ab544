/*
 * Shows the settlement choices for the cart as a full-width sheet at the bottom of the screen.
 * newInstance stores the charge list and the SKU list in the arguments and keeps the listener in a
 * field. onCreateDialog reads both lists back and hands them to a SettlementAdapter. The adapter
 * calls back onChargeDetailClicked, which converts the int type to CartEnums.OrderType, passes it
 * to the listener and closes the sheet. The settle button only closes the sheet.
 */
package com.taldabex.community.business.mine.cart.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.enums.CartEnums;
import com.taldabex.community.business.mine.cart.adapter.SettlementAdapter;
import com.taldabex.community.business.mine.cart.bean.SettlingChargeBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;

import java.util.ArrayList;
import java.util.List;

public class SettlementDialogFragment extends DialogFragment implements View.OnClickListener,
        SettlementAdapter.SettlementListener {

    private RecyclerView recyclerView;
    private OnSettlementListener settlementListener;
    private Button settleButton;

    public SettlementDialogFragment() {
    }


    /**
     * The casts require both lists to be ArrayList instances; any other List type throws
     * ClassCastException here.
     */
    public static SettlementDialogFragment newInstance(List<SettlingChargeBean> settlingBean,
                                                       List<ShopSkuBean> skuBeanList,
                                                       OnSettlementListener listener) {
        SettlementDialogFragment fragment = new SettlementDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("settlementData", (ArrayList<SettlingChargeBean>) settlingBean);
        arguments.putSerializable("skus", (ArrayList<ShopSkuBean>) skuBeanList);
        fragment.setArguments(arguments);
        fragment.setSettlementListener(listener);
        return fragment;
    }

    @Override
    public void onChargeDetailClicked(int type, List<ShopSkuBean> skuBeanList) {
        if (settlementListener != null) {
            settlementListener.onSettlementSelected(CartEnums.OrderType.valueToEnum(type), skuBeanList);
        }
        this.dismissAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the sheet without choosing a settlement and without calling the listener.
            case R.id.cart_settlement_button:
                this.dismissAllowingStateLoss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.mine_fragment_cart_settlement);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        // The width is the full display width.
        lp.width = (int) (d.getWidth());
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside touches are disabled, so the sheet closes only through the button or a
        // choice in the list.
        setCancelable(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        settleButton = (Button) dialog.findViewById(R.id.cart_settlement_button);
        settleButton.setOnClickListener(this);

        recyclerView = (RecyclerView) dialog.findViewById(R.id.cart_settlement_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list does not pass its scrolling on to enclosing
        // views.
        recyclerView.setNestedScrollingEnabled(false);

        // The lists read back are the ones stored by newInstance.
        List<SettlingChargeBean> data = (List<SettlingChargeBean>) getArguments().getSerializable("settlementData");
        List<ShopSkuBean> skus = (List<ShopSkuBean>) getArguments().getSerializable("skus");
        // No adapter is set when the charge list is missing, which leaves the list empty. skus is
        // passed on even if it is null.
        if (isAdded() && data != null) {
            SettlementAdapter adapter = new SettlementAdapter(data, skus, this);
            recyclerView.setAdapter(adapter);
        }
        return dialog;

    }

    public void setSettlementListener(OnSettlementListener settlementListener) {
        this.settlementListener = settlementListener;
    }

    public interface OnSettlementListener {
        void onSettlementSelected(CartEnums.OrderType chargeType, List<ShopSkuBean> skuBeanList);
    }
}
