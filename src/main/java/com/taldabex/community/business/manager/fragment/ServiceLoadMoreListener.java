package com.taldabex.community.business.manager.fragment;

import androidx.annotation.NonNull;

import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener;

/**
 * Pulling the service index up asks for the next recommendation page; showRecommendData advances
 * the page number when it arrives.
 */
public class ServiceLoadMoreListener implements OnLoadMoreListener {

    private final NewManagerFragment fragment;

    public ServiceLoadMoreListener(NewManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.servicePresenter.selectTab(fragment.pageNo);
    }
}
