package com.selvevio.uicomp.widget.smartrefresh.api;

import androidx.annotation.NonNull;

/** Handed to the header and footer in onInitialized: the layout they belong to. */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
