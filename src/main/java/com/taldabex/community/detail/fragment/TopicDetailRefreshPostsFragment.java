/*
 * Shows the posts linked to a topic's detail page as titled tabs over a standard ViewPager.
 * newInstance stores the adapter, initView finds the views and links the tab layout to the pager,
 * and setRootVisibility later toggles the whole root view. No data loading or listeners are set up
 * here.
 */
package com.taldabex.community.detail.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.FragmentTitlePagerAdapter;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.sdk.log.Logger;

/**
 * 话题详情关联的动态
 */

public class TopicDetailRefreshPostsFragment extends QDBaseFragment {

    /**
     * Passed in before the view exists and given to the pager in initView.
     */
    private FragmentTitlePagerAdapter adapter;
    private ViewPager viewPager;
    private View rootView;

    public static TopicDetailRefreshPostsFragment newInstance(FragmentTitlePagerAdapter fragmentAdapter) {
        TopicDetailRefreshPostsFragment fragment = new TopicDetailRefreshPostsFragment();
        fragment.setArguments(new Bundle());
        fragment.setAdapter(fragmentAdapter);
        return fragment;
    }

    public void setAdapter(FragmentTitlePagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置根布局的可见性
     *
     */
    public void setRootVisibility(int visibility) {
        // When rootView is null or already has the requested visibility, nothing changes and only
        // a debug line is logged.
        if (rootView != null && rootView.getVisibility() != visibility) {
            rootView.setVisibility(visibility);
        } else {
            Logger.debug("ActivityRefreshTabPostsFragment rootView not found");
        }
    }

    @Override
    protected void getData() {}

    @Override
    protected void initView() {
        rootView = findViewById(R.id.community_topic_detail_refresh_rootLayout);
        viewPager = ((ViewPager) findViewById(R.id.community_topic_detail_refresh_viewPager));
        // The tab layout stays local because nothing outside initView uses it after it is linked
        // to the pager.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.community_topic_detail_refresh_tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_topic_detail_refresh_posts;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }
}
