package com.taldabex.community.business.community.fragment;

import com.taldabex.community.business.community.fragment.common.CommunityCommentListFragment;

/**
 * The comment list of a post detail drives the page's pull-to-refresh: its loading shows as the
 * page refreshing, and the page stops refreshing when the list is loaded.
 */
class PostDetailCommentCallback implements CommunityCommentListFragment.CommentListCallback {

    private final CommunityPostDetailFragment fragment;

    PostDetailCommentCallback(CommunityPostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (fragment.refreshScrollView == null) {
            return;
        }
        if (refreshing && !fragment.refreshScrollView.isRefreshing()) {
            fragment.refreshScrollView.setRefreshing(true);
        } else if (!refreshing && fragment.refreshScrollView.isRefreshing()) {
            fragment.refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onRefreshFinished() {
        if (fragment.refreshScrollView != null && fragment.refreshScrollView.isRefreshing()) {
            fragment.refreshScrollView.onRefreshComplete();
        }
    }
}
