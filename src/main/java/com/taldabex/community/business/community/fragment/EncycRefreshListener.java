/*
 * Maps the two pull gestures of a ScrollView refresh widget onto the fragment's presenter.
 */
package com.taldabex.community.business.community.fragment;

import android.widget.ScrollView;

import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

/**
 * Pull down on an encyclopedia list reloads it, pull up loads the next page.
 */
class EncycRefreshListener implements PullToRefreshBase.OnPullRefreshListener<ScrollView> {

    private final CommunityEncycListFragment fragment;

    EncycRefreshListener(CommunityEncycListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reads fragment.presenter on every pull, so a presenter set or replaced after
        // construction is the one called, and a null presenter here throws NullPointerException.
        fragment.presenter.loadEncyclopedias();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.presenter.loadMoreEncyclopedias();
    }
}
