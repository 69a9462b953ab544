package com.taldabex.community.business.manager.fragment;

import androidx.annotation.NonNull;

import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnRefreshListener;

/**
 * Pulling the service index down loads its services again from the first recommendation page.
 */
public class ServiceRefreshListener implements OnRefreshListener {

    private final NewManagerFragment fragment;

    public ServiceRefreshListener(NewManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.reloadServices();
    }
}
