package com.taldabex.community.business.community.fragment;

import android.widget.ScrollView;

import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

/**
 * Pull down on the news list reloads the first page, pull up loads the next one.
 */
class NewsListRefreshListener implements PullToRefreshBase.OnPullRefreshListener<ScrollView> {

    private final CommunityNewsListFragment fragment;

    NewsListRefreshListener(CommunityNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.presenter.loadMoreNews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.presenter.refreshNews();
    }
}
