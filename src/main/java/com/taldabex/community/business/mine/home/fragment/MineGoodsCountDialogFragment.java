/*
 * Shows a quantity picker dialog for one cart item, with minus and plus buttons and an editable
 * count. The start count and a purchase limit arrive in the arguments bundle. Every change to the
 * text goes through afterTextChanged, which clamps the number to the limit and stores it in count.
 * Confirm passes count to the listener as a string. The buttons only write text, so they rely on
 * that same clamping.
 */
package com.taldabex.community.business.mine.home.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.presenter.MineCartPersentner;
import com.taldabex.qddialog.util.DialogUtil;

public class MineGoodsCountDialogFragment extends DialogFragment implements View.OnClickListener, TextWatcher {

    /**
     * Argument keys; count and limit are read back from the bundle in onCreateDialog, so they
     * survive fragment recreation, unlike the listener.
     */
    private static final String KEY_BUYNUM = "count";
    private static final String KEY_SURPLUS_BUYNUM = "surplusBuyNum";

    private  int count;
    private  int surplusBuyNum;
    private EditText editText;
    private OnCountChangedListener onCountChangedListener;

    private Button plusBtn;

    /**
     * Both Integer parameters are unboxed by putInt, so a null throws NullPointerException.
     */
    public static MineGoodsCountDialogFragment newInstance(Integer count,Integer surplusBuyNum){
        MineGoodsCountDialogFragment rf = new MineGoodsCountDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BUYNUM,count);
        bundle.putInt(KEY_SURPLUS_BUYNUM,surplusBuyNum);
        rf.setArguments(bundle);
        return rf;
    }

    public void setOnCountChangedListener(OnCountChangedListener onCountChangedListener){
        this.onCountChangedListener = onCountChangedListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        count =  getArguments().getInt(KEY_BUYNUM);//商品数量
        surplusBuyNum =  getArguments().getInt(KEY_SURPLUS_BUYNUM);//剩余可购买数
        Dialog alertDialg = DialogUtil.showDialogWithView(getActivity(), R.layout.shop_fragment_goods_count);
        alertDialg.setCanceledOnTouchOutside(true);
        alertDialg.setCancelable(true);
        alertDialg.getWindow().setGravity(Gravity.CENTER);
        editText = (EditText) alertDialg.findViewById(R.id.goods_count);
        editText.setText(count+"");
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(this);
        Button cancel = (Button) alertDialg.findViewById(R.id.goods_dialog_cancel);
        Button success = (Button) alertDialg.findViewById(R.id.goods_dialog_success);
        Button minus = (Button) alertDialg.findViewById(R.id.count_dec);
        plusBtn = (Button) alertDialg.findViewById(R.id.count_add);
        minus.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
        cancel.setOnClickListener(this);
        success.setOnClickListener(this);

         // Hands the starting count, the limit and the plus button to the cart presenter singleton
         // once the button exists; the same call is made again when typed input goes over the
         // limit.
         MineCartPersentner.getInstance(getContext()).goodsSurplusEnable(count,surplusBuyNum,plusBtn);
        return alertDialg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.count_dec:
                // Minus never goes below 1; when a limit of 0 has set the count to 0, minus does
                // nothing.
                if (count>1){
                    count--;
                    editText.setText(count+"");
                    editText.setSelection(editText.getText().length());
                }
                break;
            case R.id.count_add://增加
                    // Plus has no bound here: setText triggers afterTextChanged, which pulls an
                    // over-limit count back. For example, with limit 5 and count 5, the count
                    // becomes 6, the text is reset to "5", and count ends at 5 again.
                    count++;
                    editText.setText(count+"");
                    editText.setSelection(editText.getText().length());
                break;
            case R.id.goods_dialog_cancel:
                dismiss();
                break;
            case R.id.goods_dialog_success:
                // The listener is not kept across recreation; without one, confirm only dismisses.
                if (onCountChangedListener != null) {
                    onCountChangedListener.onChanged(count+"");
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // An empty field sets count to 1 but leaves the text empty. The corrections below call
            // setText while this watcher is still attached, so each one re-enters this method with
            // the corrected text, and that second pass is what stores count.
            if(s.length()>0){
                //状态说明：是填写产品数量加减数量之后事件
                int inputNum = Integer.valueOf(s.toString());
                //规则
                //surplusBuyNum = -1 时,  不限购，可输入 1~9999
                //surplusBuyNum = 0,      限购0，无库存
                //其他情况，最多可购买 surplusBuyNum

                if(surplusBuyNum==-1){
                    // With no limit, 0 becomes "1" and anything above 9999 becomes "9999"; e.g.
                    // typing 12000 rewrites the text to 9999, which re-enters and stores count
                    // 9999.
                    if(inputNum==0){
                        editText.setText("1");
                    }else if(inputNum>9999){
                        editText.setText("9999");
                    }else {
                        count = inputNum;
                    }
                }else if(surplusBuyNum==0&&inputNum==0){
                    // A limit of 0 keeps only 0; any other number is rewritten to "0".
                    count = 0;
                }else if(surplusBuyNum==0&&inputNum!=0){ //购买数量设置为0
                    editText.setText("0");
                }else if(surplusBuyNum!=0&&inputNum==0){
                    editText.setText("1");
                }else if(inputNum>surplusBuyNum){ //限购用户输入数大于 用户最多可购买数
                    // Over the limit, the presenter gets the rejected value before the text is
                    // reset to the limit; e.g. with limit 5, input 8 becomes "5".
                    MineCartPersentner.getInstance(getContext()).goodsSurplusEnable(inputNum,surplusBuyNum,plusBtn);
                    editText.setText(surplusBuyNum+"");
                }else if(inputNum<surplusBuyNum){ //设置可增加按钮可点击，修改已经限购产品数量
                        // Below the limit the plus button is turned back on, in case it was
                        // disabled.
                        if(!plusBtn.isEnabled()){
                            plusBtn.setEnabled(true);
                        }
                        count = inputNum;
                }else{
                    count = inputNum;
                }
            }else{
                count = 1;
            }
        }catch (NumberFormatException e){
            // Input that is not a valid int, such as a number past Integer.MAX_VALUE, is replaced
            // by the last good count.
            editText.setText(count+"");
        }
        // Keeps the cursor at the end after any rewrite.
        editText.setSelection(editText.getText().length());
    }

    public interface OnCountChangedListener{
        void onChanged(String Str);
    }
}
