/*
 * Asks the user to confirm deleting the selected goods from the cart. The caller creates the
 * dialog with newInstance and then calls setData with the delete type, the goods ids and a
 * listener. Confirm forwards those values unchanged; cancel only closes the dialog. Back and
 * outside touches are disabled, so the two buttons are the only way to close it.
 */
package com.taldabex.community.business.mine.cart.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.enums.CartEnums;

import java.util.List;

/**
 * 购物车Dialog
 */

public class MineCardDeleteDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set only through setData and not saved in the arguments. If it is null, confirm just closes
     * the dialog.
     */
    private OnDeleteConfirmListener deleteListener;
    private CartEnums.DeleteType cartItem;
    private List<String> goodsIds;

    public MineCardDeleteDialogFragment() {

    }

    public static MineCardDeleteDialogFragment newInstance() {
        MineCardDeleteDialogFragment fragment = new MineCardDeleteDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(CartEnums.DeleteType cartItem, List<String> goodsIds, OnDeleteConfirmListener listener) {
        this.cartItem = cartItem;
        this.goodsIds = goodsIds;
        deleteListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on either button before the listener runs.
        dismiss();
        if (v.getId() == R.id.confirmBt) {
            if (deleteListener == null) {
                return;
            }
            deleteListener.onDeleteConfirmed(goodsIds, cartItem);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_qd);
        dialog.setContentView(R.layout.nologin_dialog_layout);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        // The width is 91% of the display width, truncated to whole pixels. For example, 1080 px
        // gives 982.8, which becomes 982.
        lp.width = (int) (d.getWidth() * 0.91);
        dialog.setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting above, this leaves the cancel and confirm
        // buttons as the only way to close the dialog.
        setCancelable(false);

        TextView msgTv = (TextView) dialog.findViewById(R.id.infoTv);
        msgTv.setText("确定从购物车中删除这些商品吗？");
        Button cancel = (Button) dialog.findViewById(R.id.cancelBt);
        Button confirm = (Button) dialog.findViewById(R.id.confirmBt);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        return dialog;

    }


    public interface OnDeleteConfirmListener {
        void onDeleteConfirmed(List<String> goodsIds, CartEnums.DeleteType cartItem);
    }


}
