package com.selvevio.uicomp.widget.smartrefresh.api;

/** Handed to the header and footer in onInitialized: the layout they belong to. */
public interface RefreshKernel {
}
