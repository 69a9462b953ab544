/*
 * Shows a promotion line in the cart, hidden at first. The host sets its text with
 * setPromotionText and shows it with setRootVisibility. Both setters do nothing while the fragment
 * is not added, so calls made before attachment are lost.
 */
package com.taldabex.community.business.mine.cart.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;

public class PromotionFragment extends QDBaseFragment {

    private View rootLayout;
    private TextView promotionText;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.cart_promotion_container);
        promotionText = (TextView) findViewById(R.id.cart_promotion_txt);
        // The container stays hidden until the host makes it visible.
        setRootVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_fragment_cart_promotion;
    }

    public static PromotionFragment newInstance() {
        PromotionFragment fragment = new PromotionFragment();
        Bundle argument = new Bundle();
        fragment.setArguments(argument);
        return fragment;
    }

    public void setPromotionText(String text) {
        // Text set before the fragment is added is dropped, not queued.
        if (isAdded()) {
            promotionText.setText(text);
        }
    }

    /**
     * The null check covers calls made after attaching but before initView has found the
     * container.
     */
    public void setRootVisibility(int v) {
        if (isAdded() && rootLayout != null)
            rootLayout.setVisibility(v);
    }
}
