/*
 * A confirmation dialog for deleting cart goods. The caller passes the goods ids, the delete type
 * and a listener through setData, then shows the dialog. Pressing confirm hands those same values
 * back to the listener, and pressing cancel only closes the dialog.
 */
package com.taldabex.community.cart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.enums.CartEnums;

import java.util.List;

public class DeleteConfirmDialog extends DialogFragment implements View.OnClickListener {

    private List<String> goodsIds;
    private CartEnums.DeleteType deleteType;
    private OnDeleteConfirmListener listener;

    public static DeleteConfirmDialog newInstance() {
        DeleteConfirmDialog fragment = new DeleteConfirmDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 配置数据
     */
    public void setData(CartEnums.DeleteType type, List<String> list, OnDeleteConfirmListener listener) {
        this.deleteType = type;
        this.goodsIds = list;
        this.listener = listener;
    }

    public interface OnDeleteConfirmListener {
        void onDeleteConfirm(List<String> goodsIds, CartEnums.DeleteType deleteType);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first; only the confirm id goes on to notify the listener.
        dismiss();
        switch (v.getId()) {
            case R.id.confirmBt:
                if (listener != null) {
                    listener.onDeleteConfirm(goodsIds, deleteType);
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_qd);
        dialog.setContentView(R.layout.nologin_dialog_layout);

        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Sizes the dialog to 91% of the display width, for example 982 pixels on a
        // 1080-pixel-wide screen.
        p.width = (int) (d.getWidth() * 0.91);
        dialog.setCanceledOnTouchOutside(false);
        // Together with the line above, this stops taps outside the dialog and the back key from
        // closing it, so it closes only through its two buttons.
        setCancelable(false);

        TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
        infoTv.setText("确定从购物车中删除这些商品吗？");
        Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
        Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);
        cancelBt.setOnClickListener(this);
        confirmBt.setOnClickListener(this);

        return dialog;
    }
}
