package com.taldabex.community.business.community.fragment;

import com.taldabex.community.business.community.fragment.postlist.PostsFollowFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

/**
 * The follow-up posts under a encyclopedia article: pull-up stops once they have no more pages, and the
 * page's refresh ends when they are loaded.
 */
class EncyclopediaFollowListener implements PostsFollowFragment.FollowStateListener {

    private final CommunityEncyclopediaDetailFragment fragment;

    EncyclopediaFollowListener(CommunityEncyclopediaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingChanged(boolean noMore) {
        if (fragment.refreshScrollView != null) {
            fragment.refreshScrollView.setModeNoMore(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH, noMore);
        }
    }

    @Override
    public void onRefreshDone() {
        if (fragment.refreshScrollView != null) {
            fragment.refreshScrollView.onRefreshComplete();
        }
    }
}
