/*
 * Shows a TabLayout over a WrapContentViewPager, with the pages' adapter and an optional
 * tab-selection listener supplied by the caller. Both are held as fields while the arguments
 * bundle stays empty, so they must be set through newInstance or the setters before initView links
 * the pager, the tabs and the adapter. setRootVisibility and setCurrentItem act on the views and
 * need initView to have run.
 */
package com.taldabex.community.business.community.fragment.postlist;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.ViewPagerAdapter;
import com.taldabex.community.business.community.widget.WrapContentViewPager;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.sdk.log.LogUtil;

/**
 * <p>class PostsTabFragment<／p>
 * <p>Description: 带下拉刷新的话题列表tab栏<／p>
 */
public class PostsTabFragment extends QDBaseFragment {

    private View rootView;
    private WrapContentViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter pagerAdapter;
    private TabLayout.OnTabSelectedListener tabListener;

    /**
     * The bundle is created empty and the adapter is kept only as a field. If the system recreates
     * the fragment from its arguments, the adapter is not restored.
     */
    public static PostsTabFragment newInstance(ViewPagerAdapter pagerAdapter) {
        PostsTabFragment instance = new PostsTabFragment();
        Bundle bundle = new Bundle();
        instance.setArguments(bundle);
        instance.setPagerAdapter(pagerAdapter);
        return instance;
    }

    public static PostsTabFragment newInstance(ViewPagerAdapter pagerAdapter, TabLayout.OnTabSelectedListener listener) {
        PostsTabFragment instance = new PostsTabFragment();
        Bundle bundle = new Bundle();
        instance.setArguments(bundle);
        instance.setPagerAdapter(pagerAdapter);
        instance.setTabListener(listener);
        return instance;
    }

    public void setTabListener(TabLayout.OnTabSelectedListener listener) {
        this.tabListener = listener;
    }

    @Override
    protected void getData() {
        if (isAdded()) {
            if (getArguments() != null) {
                // Neither factory puts a "visible" key, so getInt falls back to 0, which is
                // View.VISIBLE.
                int visible = getArguments().getInt("visible");
                setRootVisibility(visible);
            }
        }
    }

    public void setRootVisibility(int visible) {
        // Changes the root only when it exists and differs from the requested value. The log line
        // is reached both when rootView is still null and when it already has that visibility.
        if (rootView != null && rootView.getVisibility() != visible) {
            rootView.setVisibility(visible);
            return;
        }
        LogUtil.log("ActivityRefreshTabPostsFragment rootView not found");
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.community_activity_detail_rootLayout);
        viewPager = (WrapContentViewPager) findViewById(R.id.community_activity_detail_viewPager);
        tabLayout = (TabLayout) findViewById(R.id.community_activity_detail_tabLayout);
        // The tabs are linked before the adapter is set. setupWithViewPager listens for adapter
        // changes, so the tabs are filled in once setAdapter runs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void setListener() {
        if (tabListener != null) {
            // Added alongside the listener that setupWithViewPager installs, so both react to a
            // tab selection.
            tabLayout.addOnTabSelectedListener(tabListener);
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail_posts;
    } // end of getQdContentView

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    public void setCurrentItem(int position) {
        // Needs initView to have run, since viewPager is null before that.
        viewPager.setCurrentItem(position);
    }

    public void setPagerAdapter(ViewPagerAdapter pagerAdapter) {
        // Only stores the adapter. Once initView has run, a new adapter set here does not reach
        // the pager.
        this.pagerAdapter = pagerAdapter;
    }
}
