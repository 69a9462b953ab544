package com.selvevio.uicomp.widget.smartrefresh.listener;

import androidx.annotation.NonNull;

import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** The footer was released past its height, or the content was scrolled to its end. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
