package com.taldabex.community.business.community.fragment.postlist;

import com.taldabex.community.business.community.bean.TagBean;

/**
 * Passes the follow list's end of pages and end of refresh on to the host of the follow
 * fragment; tabs, tags and the empty state mean nothing here.
 */
class FollowListCallback implements PostsListFragment.ListCallback {

    private final PostsFollowFragment fragment;

    FollowListCallback(PostsFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabIndexChanged(int index) {
    }

    @Override
    public void onTagSelected(TagBean bean) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (fragment.listener != null) {
            fragment.listener.onLoadingChanged(isLoading);
        }
    }

    @Override
    public void onListRefresh() {
        if (fragment.listener != null) {
            fragment.listener.onRefreshDone();
        }
    }

    @Override
    public void onListLoadMore() {
    }

    @Override
    public void hideEmptyView() {
    }

    @Override
    public void showEmptyView() {
    }
}
