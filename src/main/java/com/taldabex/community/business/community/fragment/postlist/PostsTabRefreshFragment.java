/*
 * Hosts a tab strip bound to a ViewPager whose page adapter comes from outside, through
 * newInstance or setAdapter. initView hands the adapter held at that moment to the pager, so a
 * later setAdapter call only changes the field and not the pager. setRootViewVisibility lets the
 * owner show or hide the whole layout once the views exist.
 */
package com.taldabex.community.business.community.fragment.postlist;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.ViewPagerAdapter;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.sdk.log.LogUtil;

/**
 * 小区普通有话题列表
 */

public class PostsTabRefreshFragment extends QDBaseFragment {
    private ViewPager viewPager;

    private View rootView;

    private ViewPagerAdapter viewPagerAdapter;

    /**
     * The arguments bundle stays empty. The adapter is kept only in a field, so it lives as long
     * as this instance does.
     */
    public static PostsTabRefreshFragment newInstance(ViewPagerAdapter adapter) {
        Bundle args = new Bundle();
        PostsTabRefreshFragment fragment = new PostsTabRefreshFragment();
        fragment.setArguments(args);
        fragment.setAdapter(adapter);
        return fragment;
    }

    public void setAdapter(ViewPagerAdapter adapter) {
        this.viewPagerAdapter = adapter;
    }

    public void setRootViewVisibility(int visibility) {
        // The else branch runs both when the root view has not been found yet and when it already
        // has the requested visibility. The same log line is written in either case.
        if (rootView != null && rootView.getVisibility() != visibility) {
            rootView.setVisibility(visibility);
        } else {
            LogUtil.log("ActivityRefreshTabPostsFragment rootView not found");
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.community_topic_detail_refresh_rootLayout);
        viewPager = (ViewPager) findViewById(R.id.community_topic_detail_refresh_viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.community_topic_detail_refresh_tabLayout);
        // The tabs are linked before the pager gets its adapter. TabLayout fills its tabs from the
        // adapter's page titles once the next line sets it.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_topic_detail_refresh_posts;
    }
}
