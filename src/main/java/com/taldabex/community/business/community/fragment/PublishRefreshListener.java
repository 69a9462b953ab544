/*
 * Forwards the refresh layout's pull-down event to the publish list page. The layout itself is not
 * touched, so nothing here ends the refresh.
 */
package com.taldabex.community.business.community.fragment;

import androidx.annotation.NonNull;

import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnRefreshListener;

/**
 * Pulling the publish list down reloads it from the first page.
 */
class PublishRefreshListener implements OnRefreshListener {

    private final PublishListPageFragment fragment;

    PublishRefreshListener(PublishListPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Passes true; the load-more path calls requestMore instead.
        fragment.requestList(true);
    }
}
