/*
 * Shows the pay bar at the bottom of the cart: a select-all toggle, the total price and a buy-now
 * button. The host drives its display through setChecked, setPriceText and setBuyNowEnabled.
 * setListener attaches click listener objects that are built with this fragment. The host's
 * callback is held in payListener, set by newInstance or setPayListener.
 */
package com.taldabex.community.business.mine.cart.fragment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;

public class ShouldPayFragment extends QDBaseFragment {


    private TextView checkAllView;
    private TextView priceView;
    private Button buyNowButton;
    /**
     * Package-visible callback for select-all and pay clicks. It is not saved in the arguments.
     */
    OnPayListener payListener;
    /**
     * Holds the value last passed to setChecked.
     */
    boolean checked;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        checkAllView = (TextView) findViewById(R.id.cart_pay_checkAll);
        priceView = (TextView) findViewById(R.id.cart_pay_price);
        buyNowButton = (Button) findViewById(R.id.cart_pay_buyNow);
    }

    /**
     * Swaps the left drawable between the on and off radio icons, then records the state. Unlike
     * setPriceText, it has no isAdded check, so initView must have run first.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            checkAllView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.common_btn_radio_circle_on), null, null, null);
        } else {
            checkAllView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.common_btn_radio_circle_off), null, null, null);
        }
        this.checked = checked;
    }

    /**
     * Also needs initView to have run, since it uses buyNowButton directly.
     */
    public void setBuyNowEnabled(boolean enabled) {
        buyNowButton.setEnabled(enabled);
    }

    @Override
    protected void setListener() {
        buyNowButton.setOnClickListener(new BuyNowClickListener(this));
        checkAllView.setOnClickListener(new CheckAllClickListener(this));
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_fragment_cart_shouldpay;
    }

    public void setPriceText(String text) {
        if (isAdded()) {
            // Adds the yuan sign in front, so "12.50" becomes "¥12.50".
            priceView.setText("¥" + text);
        }
    }

    public void setPayListener(OnPayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * 创建 ShouldPayFragment
     *
     * @param payListener 支付回调
     */
    public static ShouldPayFragment newInstance(OnPayListener payListener) {
        // The listener is attached to the instance; the arguments bundle stays empty.
        ShouldPayFragment fragment = new ShouldPayFragment();
        Bundle argument = new Bundle();
        fragment.setArguments(argument);
        fragment.setPayListener(payListener);
        return fragment;
    }

    public interface OnPayListener {
        void onCheckAllChanged(boolean all);

        void onPayClicked();
    }
}
