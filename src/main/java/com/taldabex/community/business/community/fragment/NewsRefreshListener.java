/*
 * Answers a pull-up on the news detail by asking the detail's comment list for its next page.
 */
package com.taldabex.community.business.community.fragment;

import android.widget.ScrollView;

import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

/**
 * Pull up on the news detail loads more of its follow-up posts.
 */
class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private final CommunityNewsDetailFragment fragment;

    NewsRefreshListener(CommunityNewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // With no comment list there is nothing to load, so the refresh is completed here rather
        // than left running.
        if (fragment.commentListFragment != null) {
            fragment.commentListFragment.getMorePageData();
        } else {
            refreshView.onRefreshComplete();
        }
    }
}
