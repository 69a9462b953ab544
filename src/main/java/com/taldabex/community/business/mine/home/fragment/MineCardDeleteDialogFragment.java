/*
 * Shows a confirm-or-cancel dialog that deletes coupons through a listener. The host first calls
 * setDeletePosition or setDeleteAllCheck to store the delete kind, position and listener, then
 * shows the dialog. Confirm dismisses it and calls the listener method that matches the stored
 * kind.
 */
package com.taldabex.community.business.mine.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.community.R;

/**
 * desc: 失效优惠券删除DialogFragment
 */

public class MineCardDeleteDialogFragment extends DialogFragment implements View.OnClickListener{

    private int position;
    /**
     * Zero until a setter runs; onClick treats 0 as "no delete set up" and does nothing on
     * confirm. The setters' values live in plain fields, not in the arguments bundle, so a
     * fragment recreated by the system starts again at 0 with no listener.
     */
    private int deleteType;

    @IntDef({TYPE_INVALID, TYPE_EFFECTIVE, TYPE_CHECKED})
    @interface DeleteType{

    }
    public static final int TYPE_INVALID = 1;//删除失效优惠券
    public static final int TYPE_EFFECTIVE = 2;//删除有效优惠券
    /**
     * -1 keeps this kind apart from 0, the unset value tested in onClick.
     */
    public static final int TYPE_CHECKED = -1;//删除选中优惠券

    private OnDeleteDialogListener onDeleteDialogListener;
    public static MineCardDeleteDialogFragment newInstance(){
        MineCardDeleteDialogFragment rf = new MineCardDeleteDialogFragment();
        Bundle bundle = new Bundle();
        rf.setArguments(bundle);
        return rf;
    }

    /**
     * 删除失效券/删除选中有效券，通过deleteType区分
     * @param deleteType
     * @param position
     * @param onDeleteDialogListener
     */
    public void setDeletePosition(@DeleteType int deleteType, int position, OnDeleteDialogListener onDeleteDialogListener){
        this.deleteType = deleteType;
        this.position = position;
        this.onDeleteDialogListener = onDeleteDialogListener;
    }
    public void setDeleteAllCheck(OnDeleteDialogListener onDeleteDialogListener){
        // Position is left as it was, since onDeleteChecked takes no position.
        this.deleteType = TYPE_CHECKED;
        this.onDeleteDialogListener = onDeleteDialogListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.Dialog_qd);
        dialog.setContentView(R.layout.nologin_dialog_layout);
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The dialog is sized to 91% of the screen width, e.g. a 1080 px screen gives (int) 982.8
        // = 982 px.
        int width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.91);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width;

        // Both outside touches and the back key are disabled, so only the two buttons close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
        infoTv.setText("确定从购物车中删除这些商品吗？");

        Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
        Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);
        cancelBt.setOnClickListener(this);
        confirmBt.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses on either button before dispatching, so the listener runs with the dialog
        // already closing.
        dismiss();
        if (view.getId() == R.id.confirmBt && onDeleteDialogListener !=null && deleteType!=0){
            switch (deleteType) {
                case TYPE_INVALID:
                    onDeleteDialogListener.onDeleteInvalid(this.position);
                    break;
                case TYPE_EFFECTIVE:
                    onDeleteDialogListener.onDeleteEffective(this.position);
                    break;
                case TYPE_CHECKED:
                    onDeleteDialogListener.onDeleteChecked();
                    break;
                default:
                    break;

            }
        }
    }

    public interface OnDeleteDialogListener{
        /**
         * 设置点击确定按钮后，删除失效优惠券
         * @param position
         */
        void onDeleteInvalid(int position);

        /**
         * 删除选中的优惠劵
         * @param position
         */
        void onDeleteEffective(int position);

        /**
         * 删除已选项
         */
        void onDeleteChecked();
    }
}
