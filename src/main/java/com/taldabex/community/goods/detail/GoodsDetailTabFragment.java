/*
 * Switches between a goods description tab and an evaluations tab inside one FrameLayout, using
 * the child fragment manager. Each tab's fragment is created with the current bean the first time
 * it is picked, recorded in a list, and after that only shown or hidden. onQdCreated must run
 * before any switch, since it sets up the manager and the list. updateView checks the description
 * tab, which reaches switchTab through the group listener when the check state changes.
 */
package com.taldabex.community.goods.detail;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailTabFragment extends QDBaseFragment {
    private ShopGoodsDetailBean goodsDetail;
    private RadioGroup tabGroup;
    private RadioButton contentTab, evaluationTab;
    private FrameLayout contentContainer;
    private GoodsDescriptionFragment contentFragment;
    private GoodsEvaluationFragment evaluationFragment;
    private List<Fragment> fragments;
    private FragmentManager childFragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Makes one transaction per switch. A fragment picked for the first time is added and
     * recorded. Then every recorded fragment except the target is hidden. For example, picking
     * content and then evaluations leaves [content, evaluation] with evaluation shown and content
     * hidden. An unknown id leaves toFragment null, so all of them are hidden.
     */
    private void switchTab(int checkedId) {
        fragmentTransaction = childFragmentManager.beginTransaction();

        Fragment toFragment = null;
        switch (checkedId) {
            case R.id.goods_content_detail:
                if (contentFragment == null) {
                    contentFragment = new GoodsDescriptionFragment();

                    Bundle args = new Bundle();
                    args.putSerializable("goodsDetail", goodsDetail);
                    contentFragment.setArguments(args);
                    fragmentTransaction.add(R.id.goods_content_detail_fl, contentFragment);
                    fragments.add(contentFragment);
                }
                toFragment = contentFragment;
                break;
            case R.id.goods_evaluation:
                if (evaluationFragment == null) {
                    evaluationFragment = new GoodsEvaluationFragment();

                    Bundle args = new Bundle();
                    args.putSerializable("goodsDetail", goodsDetail);
                    evaluationFragment.setArguments(args);
                    fragmentTransaction.add(R.id.goods_content_detail_fl, evaluationFragment);
                    fragments.add(evaluationFragment);
                }
                toFragment = evaluationFragment;
                break;
        }

        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).equals(toFragment)) {
                fragmentTransaction.show(fragments.get(i));
            } else {
                fragmentTransaction.hide(fragments.get(i));
            }

        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Forwards the bean only to fragments that already exist. A tab created later gets the stored
     * field through its arguments.
     */
    public void setGoodsDetail(ShopGoodsDetailBean goodsDetail) {
        this.goodsDetail = goodsDetail;
        if (contentFragment != null)
            contentFragment.setGoodsDetail(goodsDetail);
        if (evaluationFragment != null)
            evaluationFragment.setGoodsDetail(goodsDetail);
    }

    @Override
    protected void getData() {
        // Missing arguments are allowed: goodsDetail keeps whatever setGoodsDetail stored before.
        if (getArguments() != null)
            this.goodsDetail = (ShopGoodsDetailBean) getArguments().getSerializable("goodsDetail");
        updateView();
    }

    @Override
    protected void initView() {
        tabGroup = (RadioGroup) findViewById(R.id.goods_detail_tab_layout);
        contentTab = (RadioButton) findViewById(R.id.goods_content_detail);
        evaluationTab = (RadioButton) findViewById(R.id.goods_evaluation);
        contentContainer = (FrameLayout) findViewById(R.id.goods_content_detail_fl);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Both are set here so that switchTab can use them. The list keeps the order in which tabs
        // were first opened.
        childFragmentManager = getChildFragmentManager();
        fragments = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               switchTab(checkedId);
            }
        });
    }

    @Override
    protected void updateView() {
        // Selects the description tab. When this changes the check state, the listener runs
        // switchTab and creates the description fragment.
        contentTab.setChecked(true);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.shop_fragment_goods_detail_second;
    }
}
