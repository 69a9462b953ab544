/*
 * Maps the two pull directions on a post detail's scroll view to its comment list: pull down
 * reloads the comments and pull up asks for more. Both directions fall back to ending the refresh
 * when the detail has no comment list yet.
 */
package com.taldabex.community.business.community.fragment;

import android.widget.ScrollView;

import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

/**
 * Pull down on a post detail reloads its comments, pull up loads more of them.
 */
class PostDetailRefreshListener implements PullToRefreshBase.OnPullRefreshListener<ScrollView> {

    private final CommunityPostDetailFragment fragment;

    PostDetailRefreshListener(CommunityPostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Ending the refresh here keeps the spinner from staying up when there is no list to load.
        if (fragment.commentListFragment != null) {
            fragment.commentListFragment.reloadData();
        } else {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (fragment.commentListFragment != null) {
            fragment.commentListFragment.loadMoreComments();
        } else {
            refreshView.onRefreshComplete();
        }
    }
}
