/*
 * Hosts two child pages, content detail and evaluation, in one container and switches between them
 * when the tab radio group changes. onQdCreated prepares the child fragment manager and the list
 * of added children. getData reads the goods detail from the arguments, then updateView checks the
 * content-detail tab. showFragment builds each child on its first selection, then shows the chosen
 * one and hides the rest. setGoodsDetail keeps the stored detail and any children already built in
 * step.
 */
package com.taldabex.community.business.shop.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsDetailSecondFragment extends QDBaseFragment {
    private RadioGroup tabGroup;
    private RadioButton contentDetailButton;
    private RadioButton evaluationButton;
    private FrameLayout contentContainer;
    private FragmentManager childFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private List<Fragment> fragments;
    private ShopGoodsDetailEvaluateFragment evaluateFragment;
    private ShopGoodsDetailWebFragment webFragment;
    private ShopGoodsDetailBean goodsDetail;

    /**
     * Needs childFragmentManager and fragments from onQdCreated. A child is created and added only
     * the first time its tab id arrives, and it receives goodsDetail as it stands at that moment.
     * An id other than the two tabs leaves baseFragment null, so the loop hides every child.
     */
    final void showFragment(int id) {
        fragmentTransaction = childFragmentManager.beginTransaction();
        QDBaseFragment baseFragment = null;
        switch (id) {
            case R.id.goods_content_detail:
                if (webFragment == null) {
                    webFragment = new ShopGoodsDetailWebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goodsDetail", goodsDetail);
                    webFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.goods_content_detail_fl, webFragment);
                    fragments.add(webFragment);
                }
                baseFragment = webFragment;
                break;
            case R.id.goods_evaluation:
                if (evaluateFragment == null) {
                    evaluateFragment = new ShopGoodsDetailEvaluateFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goodsDetail", goodsDetail);
                    evaluateFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.goods_content_detail_fl, evaluateFragment);
                    fragments.add(evaluateFragment);
                }
                baseFragment = evaluateFragment;
                break;
        }
        // Example: after opening detail and then evaluation, the list is [web, evaluate]; choosing
        // detail again shows web and hides evaluate in the same transaction.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).equals(baseFragment))
                fragmentTransaction.show(fragments.get(i));
            else
                fragmentTransaction.hide(fragments.get(i));
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void getData() {
        if (getArguments() != null) {
            goodsDetail = (ShopGoodsDetailBean) getArguments().getSerializable("goodsDetail");
        }
        updateView();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.shop_fragment_goods_detail_second;
    }

    @Override
    protected void initView() {
        tabGroup = (RadioGroup) findViewById(R.id.goods_detail_tab_layout);
        contentDetailButton = (RadioButton) findViewById(R.id.goods_content_detail);
        evaluationButton = (RadioButton) findViewById(R.id.goods_evaluation);
        contentContainer = (FrameLayout) findViewById(R.id.goods_content_detail_fl);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        childFragmentManager = getChildFragmentManager();
        fragments = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    @Override
    protected void updateView() {
        // The check goes through the listener registered in setListener; if this button is already
        // checked, setChecked(true) raises no change event.
        contentDetailButton.setChecked(true);
    }


    /**
     * Children not yet built take the new value from goodsDetail when showFragment creates them;
     * existing ones are updated directly.
     */
    public void setGoodsDetail(ShopGoodsDetailBean goodsDetail) {
        this.goodsDetail = goodsDetail;
        if(webFragment!=null)webFragment.setGoodsDetail(goodsDetail);
        if(evaluateFragment!=null)evaluateFragment.setGoodsDetail(goodsDetail);
    }
}
