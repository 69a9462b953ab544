package com.selvevio.uicomp.widget.smartrefresh.constant;

/**
 * The states a SmartRefreshLayout moves through: pulling, released, working and finishing, for
 * the header (refresh) and the footer (load more). None is the resting state.
 */
public enum RefreshState {
    None,
    PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, LoadReleased, Loading, LoadFinish
}
