/*
 * Header fragment with the three sort tabs (recommend, nearby, latest) shown at the top of the
 * feed list, hidden until the parent asks for them. It does no loading itself: taps go to the
 * listener the parent injects, and checkTab lets the parent mirror a selection made in its
 * floating copy of the tabs.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;

/**
 * 列表头部的标签Fragment
 */
public class NewSocialGroupHeadTabFragment extends QDBaseFragment implements View.OnClickListener {
    private LinearLayout tabRootLayout;
    private RadioButton recommendTab;
    private RadioButton nearbyTab;
    private RadioButton newTab;
    /**
     * Supplied by the parent; it must be set before setListener runs, since it is only read there.
     */
    private View.OnClickListener tabClickListener;

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_fragment_group_tablayout;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        tabRootLayout = (LinearLayout) findViewById(R.id.social_group_tab_rootlayout);
        recommendTab = (RadioButton) findViewById(R.id.newsocial_group_tab_recommend);
        nearbyTab = (RadioButton) findViewById(R.id.newsocial_group_tab_nearby);
        newTab = (RadioButton) findViewById(R.id.newsocial_group_tab_new);
        setTabVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        // With no listener set yet, the tabs are left without click handling; setting one later
        // does not rewire them.
        if (tabClickListener != null) {
            recommendTab.setOnClickListener(tabClickListener);
            nearbyTab.setOnClickListener(tabClickListener);
            newTab.setOnClickListener(tabClickListener);
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View view) {

    }

    public void setTabClickListener(View.OnClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setTabVisibility(int visiable) {
        tabRootLayout.setVisibility(visiable);
    }

    public void checkTab(int id) {
        // Ids other than the three tab ids are ignored.
        switch (id) {
            case R.id.newsocial_group_tab_recommend:
                recommendTab.setChecked(true);
                break;
            case R.id.newsocial_group_tab_nearby:
                nearbyTab.setChecked(true);
                break;
            case R.id.newsocial_group_tab_new:
                newTab.setChecked(true);
                break;
        }
    }

}
