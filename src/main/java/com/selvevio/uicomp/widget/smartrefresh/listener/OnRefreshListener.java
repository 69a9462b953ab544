package com.selvevio.uicomp.widget.smartrefresh.listener;

import androidx.annotation.NonNull;

import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;

public interface OnRefreshListener {
    /** The header was released past its height, or autoRefresh was called. */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
