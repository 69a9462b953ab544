/*
 * A dialog for typing or stepping the quantity of one cart item. It reads the item from its
 * arguments, then keeps the typed text and the count field in step through a text watcher. The
 * watcher caps the value and refreshes the purchase-limit hint. On confirm, the final count goes
 * to the listener as a string.
 */
package com.taldabex.community.cart.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.community.utils.LinkUtils;
import com.taldabex.community.cart.limit.PurchaseLimitHelper;
import com.taldabex.qddialog.helper.DialogUtils;

public class GoodsCountDialog extends DialogFragment implements View.OnClickListener, TextWatcher {

    /**
     * Held in a field and not in the arguments bundle, so only the instance built by newInstance
     * has it.
     */
    private OnCountConfirmListener listener;

    private int count;
    private BusinessCartBean goods;
    /**
     * The -1 surplus value picks the 9999 cap instead of a surplus cap; restrictionBuyNum is used
     * only for the first limit display.
     */
    private int surplusBuyNum, restrictionBuyNum;  //可购买数量；限购数量
    private TextView supportSellTextView, countAddView;
    private EditText countEdit;

    public static GoodsCountDialog newInstance(BusinessCartBean goods, OnCountConfirmListener listener) {
        GoodsCountDialog fragment = new GoodsCountDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("businessCartBean", goods);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    public interface OnCountConfirmListener {
        void onCountConfirm(String count);
    }

    private void setListener(OnCountConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Empty text is reset to 1 below, so the field never stays blank.
        if (s.length() > 0) {

            if (LinkUtils.isDigitsOnly(s.toString())) {
                int temp;
                try {
                    temp = Integer.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    // A digit string past int range is taken as the largest int and capped below.
                    temp = Integer.MAX_VALUE;
                }
                // Writing the corrected text triggers this method again; there the parsed value
                // already equals count, so the re-entry stops at this check.
                if (count != temp) {
                    count = temp;
                    // Zero becomes 1 before any cap is applied.
                    if (count == 0) {
                        count = 1;
                    }
                    // The cap is chosen by case: with a surplus of -1 or price-based selling, the
                    // limit is 9999; otherwise it is the surplus. For example, typing 12000 with a
                    // surplus of -1 gives 9999, and typing 8 with a surplus of 5 gives 5.
                    if (surplusBuyNum == -1) {
                        if (temp > 9999) {
                            count = 9999;
                        }
                    } else if (goods.isSupportPriceSell()) {
                        if (temp > 9999) {
                            count = 9999;
                        }
                    } else {
                        if (temp > surplusBuyNum) {
                            count = surplusBuyNum;
                        }
                    }
                    countEdit.setText("" + count);
                    // Moves the cursor to the end after rewriting, so typing continues after the
                    // last digit.
                    countEdit.setSelection(countEdit.getText().length());
                    PurchaseLimitHelper.applyPurchaseLimit(getContext(), count, goods.getRestrictionBuyNum(), goods.getSurplusBuyNum(), goods.getPrice(), String.valueOf(goods.getIsSupportSell()), countAddView, supportSellTextView);

                }
            }


        } else {
            // Writing "1" re-enters the watcher, which parses 1, finds it equal to count and
            // stops.
            count = 1;
            countEdit.setText("" + count);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.count_dec:
                // Decrement stops at 1; the watcher updates count from the new text.
                if (count > 1) {
                    countEdit.setText("" + (count - 1));
                    countEdit.setSelection(countEdit.getText().length());
                }
                break;
            case R.id.count_add:
                // Increment is not capped here; the watcher clamps the written value, for example
                // 9999 plus 1 returns to 9999 when the cap is 9999.
                countEdit.setText("" + (count + 1));
                countEdit.setSelection(countEdit.getText().length());
                break;
            case R.id.goods_dialog_cancel:
                dismiss();
                break;
            case R.id.goods_dialog_success:
                if (listener != null) {
                    // Sends whatever count holds, already capped by the watcher.
                    listener.onCountConfirm(count + "");
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        goods = (BusinessCartBean) getArguments().getSerializable("businessCartBean");
        // Starts from the item's real buy number.
        count = goods.getRealBuyNum();
        surplusBuyNum = goods.getSurplusBuyNum();
        restrictionBuyNum = goods.getRestrictionBuyNum();

        final Dialog dialog = DialogUtils.createDialogFromLayout(getActivity(), R.layout.shop_fragment_goods_count);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);

        countEdit = (EditText) dialog.findViewById(R.id.goods_count);
        // The text is set before the watcher is attached, so this first value is not capped or
        // re-checked.
        countEdit.setText(count + "");
        countEdit.setSelection(countEdit.getText().length());
        countEdit.addTextChangedListener(this);
        Button buttonCancel = (Button) dialog.findViewById(R.id.goods_dialog_cancel);
        Button buttonOk = (Button) dialog.findViewById(R.id.goods_dialog_success);
        TextView countDec = (TextView) dialog.findViewById(R.id.count_dec);
        countAddView = (TextView) dialog.findViewById(R.id.count_add);
        supportSellTextView = (TextView) dialog.findViewById(R.id.goods_dialog_support_sell_text);

        countDec.setOnClickListener(this);
        countAddView.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        buttonOk.setOnClickListener(this);
        PurchaseLimitHelper.applyPurchaseLimit(getContext(), count, restrictionBuyNum, surplusBuyNum, goods.getPrice(), String.valueOf(goods.getIsSupportSell()), countAddView, supportSellTextView);

        return dialog;
    }
}
