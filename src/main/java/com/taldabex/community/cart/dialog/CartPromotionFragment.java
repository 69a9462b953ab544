/*
 * A fragment that shows one line of cart promotion text inside a container. The container starts
 * hidden, and the host calls setContainerVisibility and setPromotionData to show it and fill it
 * in.
 */
package com.taldabex.community.cart.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;

/**
 * 描述：购物车促销信息控件
 */

public class CartPromotionFragment extends QDBaseFragment {

    private View container;
    private TextView promotionText;

    public static CartPromotionFragment newInstance() {
        CartPromotionFragment fragment = new CartPromotionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Ignored until the fragment is attached and initView has found the container, so early calls
     * have no effect.
     */
    public void setContainerVisibility(int visibility) {
        if (isAdded() && container != null) {
            container.setVisibility(visibility);
        }
    }

    @Override
    protected void initView() {
        container = findViewById(R.id.cart_promotion_container);
        promotionText = (TextView) findViewById(R.id.cart_promotion_txt);
        // Hidden at creation; only a later setContainerVisibility call from the host makes it
        // appear.
        setContainerVisibility(View.GONE);
    }

    /**
     * Applies the text only while attached; a value passed before attachment is not stored.
     */
    public void setPromotionData(String data) {
        if (isAdded()) {
            promotionText.setText(data);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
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

}
