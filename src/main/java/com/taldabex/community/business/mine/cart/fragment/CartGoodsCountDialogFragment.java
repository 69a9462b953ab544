/*
 * Edits the quantity of one cart item in a dialog. onCreateDialog reads a BusinessCartBean from
 * the arguments, seeds count and the two limits from it, and wires the plus, minus, cancel and
 * confirm controls. Every change to the text field goes through afterTextChanged, which clamps the
 * value, writes it back and refreshes the limit views through PurchaseLimitHelper. The plus and
 * minus buttons only rewrite the field, so all clamping happens in that one place. Confirm hands
 * count to the listener as a string.
 */
package com.taldabex.community.business.mine.cart.fragment;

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
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.cart.limit.PurchaseLimitHelper;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.qddialog.builder.DialogBuilder;

public class CartGoodsCountDialogFragment extends DialogFragment implements View.OnClickListener, TextWatcher {

    /**
     * Receives the confirmed quantity. It is kept in this field rather than in the arguments, and
     * it may be null, which confirm checks.
     */
    private OnCountConfirmListener countListener;
    private EditText countEditText;
    private TextView addCountView;
    private TextView supportSellText;

    private  BusinessCartBean goodsBean;
    /**
     * Current quantity and the value reported on confirm. afterTextChanged keeps it equal to the
     * number shown in the field.
     */
    private  int count;

    //剩余可购买数量，-1 表示不限
    private  int surplusBuyNum;

    //限购数量
    private  int restrictionBuyNum;


    /**
     * Empty public constructor, which the fragment framework needs to recreate the dialog.
     */
    public CartGoodsCountDialogFragment() {

    }

    /**
     * The bean is stored under "businessCartBean", the key onCreateDialog reads back. The listener
     * goes into a field.
     */
    public static CartGoodsCountDialogFragment newInstance(BusinessCartBean goodsBean, OnCountConfirmListener listener) {
        CartGoodsCountDialogFragment fragment = new CartGoodsCountDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("businessCartBean", goodsBean);
        fragment.setArguments(args);
        fragment.setCountListener(listener);
        return fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text is replaced with "1". That setText re-enters this method, finds "1" equal to
        // count and stops there. Text that is not numeric leaves count unchanged.
        if (editable.length() <= 0) {
            //默认点1
            count = 1;
            countEditText.setText(count + "");
        } else if (FormatUtils.isNumeric(editable.toString())) {
            int currCount;
            try {
                currCount = Integer.valueOf(editable.toString());
            } catch (NumberFormatException e) {
                // A digit string past int range is taken as the largest int and clamped below.
                currCount = Integer.MAX_VALUE;
            }
            // This check ends the recursion caused by setText below. For example, typing 12000
            // with no limit sets count to 9999 and writes "9999"; the nested call then sees 9999
            // equal to count and returns.
            if (count != currCount) {
                count = currCount;
                // A typed zero becomes 1. The limit checks below still compare the raw currCount.
                if(currCount == 0)
                    count = 1;

                //最大可购买量
                if (surplusBuyNum == -1) {
                    if (currCount > 9999) {
                        count = 9999;
                    }
                } else {
                    //时价商品不受剩余数量限制
                    if (goodsBean.isSupportPriceSell()) {
                        if (currCount > 9999) {
                            count = 9999;
                        }
                    } else {
                        if (currCount > surplusBuyNum) {
                            count = surplusBuyNum;
                        }
                    }

                }



                // Writing the clamped value re-enters afterTextChanged. Moving the cursor to the
                // end keeps further typing appended.
                countEditText.setText(count + "");
                countEditText.setSelection(countEditText.getText().length());

                // Passes the new count, together with the bean's limit, remaining amount, price
                // and support-sell flag, so the views tied to the limits match the new count.
                PurchaseLimitHelper.applyPurchaseLimit(getContext(), count, goodsBean.getRestrictionBuyNum(), goodsBean.getSurplusBuyNum(), goodsBean.getPrice()
                        , goodsBean.getIsSupportSell() + "", addCountView, supportSellText);

            }
        }
    }

    private void setCountListener(OnCountConfirmListener listener) {
        countListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both branches compute count + 1. The cap is enforced by afterTextChanged when the new
        // text arrives.
        switch (v.getId()) {
            case R.id.count_add:
                int maxCountWhenClickAdd;
                if (surplusBuyNum == -1) {
                    maxCountWhenClickAdd = count + 1;
                } else {
                    maxCountWhenClickAdd = count + 1;
                }

                countEditText.setText(maxCountWhenClickAdd + "");
                countEditText.setSelection(countEditText.getText().length());
                break;
            case R.id.count_dec:
                // Decrementing stops at 1, so the buttons never produce a quantity below 1.
                if (count > 1) {
                    countEditText.setText((count - 1) + "");
                    countEditText.setSelection(countEditText.getText().length());
                }
                break;
            case R.id.goods_dialog_cancel:
                dismiss();
                break;
            case R.id.goods_dialog_success:
                // count is sent as a decimal string. With no listener, confirm simply closes the
                // dialog.
                if (null != countListener) {
                    countListener.onCountConfirmed("" + count);
                }
                dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments come from newInstance. If the fragment is built another way, this lookup
        // has no bean to read.
        goodsBean = (BusinessCartBean) getArguments().getSerializable("businessCartBean");

        count = goodsBean.getRealBuyNum();
        surplusBuyNum=goodsBean.getSurplusBuyNum();
        restrictionBuyNum = goodsBean.getRestrictionBuyNum();

        Dialog dialog = DialogBuilder.createDialog(getActivity(), R.layout.shop_fragment_goods_count);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        countEditText = (EditText) dialog.findViewById(R.id.goods_count);
        // The text is set before the watcher is attached, so the initial quantity from the bean is
        // not clamped.
        countEditText.setText(count + "");
        countEditText.setSelection(countEditText.getText().length());
        countEditText.addTextChangedListener(this);
        Button cancelButton = (Button) dialog.findViewById(R.id.goods_dialog_cancel);
        Button confirmButton = (Button) dialog.findViewById(R.id.goods_dialog_success);
        TextView decreaseCount = (TextView) dialog.findViewById(R.id.count_dec);
        addCountView = (TextView) dialog.findViewById(R.id.count_add);

        supportSellText = (TextView) dialog.findViewById(R.id.goods_dialog_support_sell_text);

        decreaseCount.setOnClickListener(this);
        addCountView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Sets the initial state of the limit views from the values read above.
        PurchaseLimitHelper.applyPurchaseLimit(getContext(),count,restrictionBuyNum,surplusBuyNum,goodsBean.getPrice(),goodsBean.getIsSupportSell()+"",addCountView,supportSellText);
        return dialog;

    }

    public interface OnCountConfirmListener {
        void onCountConfirmed(String count);
    }


}
