/*
 * Hosts a tab strip and a wrap-content pager that show the posts linked to an activity's detail
 * page. A factory builds the fragment and stores the pager adapter, plus an optional tab listener,
 * before the base fragment inflates the layout. initView binds the adapter to the pager and
 * setListener attaches the listener. setCurrentItem and setRootVisibility act on views that exist
 * only after initView has run.
 */
package com.taldabex.community.detail.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.FragmentTitlePagerAdapter;
import com.taldabex.community.business.community.widget.WrapContentViewPager;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.sdk.log.Logger;

/**
 * 活活动详情关联的动态
 */

public class ActivityDetailPostsFragment extends QDBaseFragment {



    /**
     * Supplied by a factory or setter before the view is built; initView hands this instance to
     * the pager as it is, so it may still be null then.
     */
    private FragmentTitlePagerAdapter adapter;
    private WrapContentViewPager viewPager;
    private TabLayout tabLayout;
    private View rootView;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * The arguments Bundle is created empty, so getData reads the default value for "visible".
     */
    public static ActivityDetailPostsFragment newInstance(FragmentTitlePagerAdapter fragmentTitleAdapter) {
        ActivityDetailPostsFragment fragment = new ActivityDetailPostsFragment();
        fragment.setArguments(new Bundle());
        fragment.setAdapter(fragmentTitleAdapter);
        return fragment;
    }


    /**
     * The same as newInstance, but also keeps a listener that setListener later adds to the tab
     * layout.
     */
    public static ActivityDetailPostsFragment newInstanceWithListener(FragmentTitlePagerAdapter fragmentTitleAdapter, TabLayout.OnTabSelectedListener tabSelectedListener) {
        ActivityDetailPostsFragment fragment = new ActivityDetailPostsFragment();
        fragment.setArguments(new Bundle());
        fragment.setAdapter(fragmentTitleAdapter);
        fragment.setTabSelectedListener(tabSelectedListener);
        return fragment;
    }

    public void setTabSelectedListener(TabLayout.OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public void setAdapter(FragmentTitlePagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置根布局的可见性
     *
     */
    public void setRootVisibility(int visibility) {
        // The else branch runs both when the view is not built yet and when it already has the
        // requested visibility, so the log message also appears in the second case.
        if (rootView != null && rootView.getVisibility() != visibility) {
            rootView.setVisibility(visibility);
        } else {
            Logger.debug("ActivityRefreshTabPostsFragment rootView not found");
        }
    }

    @Override
    protected void getData() {
        // getInt returns 0 for a missing key, which equals View.VISIBLE; with the empty Bundle
        // from the factories, the root is shown unless a caller put another value under "visible".
        if (isAdded() && getArguments() != null) {
            setRootVisibility(getArguments().getInt("visible"));
        }
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.community_activity_detail_rootLayout);
        viewPager = ((WrapContentViewPager) findViewById(R.id.community_activity_detail_viewPager));
        tabLayout = (TabLayout) findViewById(R.id.community_activity_detail_tabLayout);
        // Tabs are created from the adapter's page titles, so the tab layout is linked to the
        // pager before the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
    }

    /**
     * Relies on initView having assigned viewPager; before that the field is null.
     */
    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void setListener() {
        // The listener is attached only if it was set before this lifecycle step; setting it later
        // has no effect on the tabs.
        if (tabSelectedListener != null) {
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail_posts;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }
}
