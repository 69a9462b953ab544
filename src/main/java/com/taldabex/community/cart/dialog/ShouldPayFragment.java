/*
 * The cart's bottom bar, with a select-all toggle, the total price and a buy-now button. The host
 * receives taps through ShouldPayListener. The host also pushes state back with
 * setCheckAllChecked, setPrice and setBuyNowEnabled, which share the checkedAll flag with the
 * toggle's click handler.
 */
package com.taldabex.community.cart.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;

/**
 * 描述：购物车应付控件
 */

public class ShouldPayFragment extends QDBaseFragment {

    private Button buyNowButton;
    private TextView checkAllView;
    private TextView priceView;

    private ShouldPayListener listener;
    /**
     * Mirrors the drawable shown on the toggle; it is changed only by setCheckAllChecked and the
     * toggle's click handler.
     */
    private boolean checkedAll;

    public static ShouldPayFragment newInstance(ShouldPayListener listener) {
        ShouldPayFragment fragment = new ShouldPayFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.setListener3(listener);
        return fragment;
    }

    /**
     * Reads checkAllView without an attachment check, so it must only be called after initView has
     * run.
     */
    public void setCheckAllChecked(boolean isChecked) {
        if (isChecked) {
            checkAllView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.common_btn_radio_circle_on), null, null, null);
        } else {
            checkAllView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.common_btn_radio_circle_off), null, null, null);
        }
        checkedAll = isChecked;
    }

    /**
     * Like the toggle setter, this needs initView to have run first.
     */
    public void setBuyNowEnabled(boolean enabled) {
        buyNowButton.setEnabled(enabled);
    }

    /**
     * Prefixes the yuan sign, so "12.50" shows as "¥12.50"; calls made while detached are dropped.
     */
    public void setPrice(String price) {
        if (isAdded()) {
            priceView.setText("¥" + price);
        }
    }

    public interface ShouldPayListener {
        void onBuyNow();

        void onCheckAllChanged(boolean isChecked);
    }

    /**
     * Listener is held in a field, not the arguments bundle.
     */
    public void setListener3(ShouldPayListener p) {
        listener = p;
    }

    @Override
    protected void initView() {
        checkAllView = (TextView) findViewById(R.id.cart_pay_checkAll);
        priceView = (TextView) findViewById(R.id.cart_pay_price);
        buyNowButton = (Button) findViewById(R.id.cart_pay_buyNow);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics events are sent only when a listener is set, and only after
                // onBuyNow has returned.
                if (listener != null) {
                    listener.onBuyNow();
                    StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_018_02_01, StatisticsConstants.EventIds.EVENT_SHOPPINGCART_PAY_CLICK);
                    StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.shoppingCartView, TrackingConstants.PageIds.shoppingCart0201);
                }
            }
        });
        checkAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Flips the shared flag and tells the listener before redrawing, so the
                    // listener sees the new state; without a listener the tap does nothing.
                    checkedAll = !checkedAll;
                    listener.onCheckAllChanged(checkedAll);
                    setCheckAllChecked(checkedAll);
                }
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_fragment_cart_shouldpay;
    }
}
