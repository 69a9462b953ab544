/*
 * Handles the single refresh callback of the detail page's ScrollView by asking the fragment's
 * comment list for its next page.
 */
package com.taldabex.community.business.community.fragment;

import android.widget.ScrollView;

import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

/**
 * Pull up on the encyclopedia detail loads more of its follow-up posts.
 */
class EncyclopediaRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private final CommunityEncyclopediaDetailFragment fragment;

    EncyclopediaRefreshListener(CommunityEncyclopediaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (fragment.commentListFragment != null) {
            fragment.commentListFragment.getMorePageData();
        } else {
            // With no comment list there is nothing to load, so the refresh is ended at once; the
            // other branch does not end it here.
            refreshView.onRefreshComplete();
        }
    }
}
