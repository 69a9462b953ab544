/*
 * Forwards the refresh layout's load-more event to the publish list page's requestMore. The layout
 * passed in is not touched here, so nothing in this class finishes the load.
 */
package com.taldabex.community.business.community.fragment;

import androidx.annotation.NonNull;

import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener;

/**
 * Reaching the end of the publish list loads its next page.
 */
class PublishLoadMoreListener implements OnLoadMoreListener {

    private final PublishListPageFragment fragment;

    PublishLoadMoreListener(PublishListPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.requestMore();
    }
}
