package com.selvevio.uicomp.widget.smartrefresh.api;

/** The calls a page makes on the refresh layout it is handed in its listeners. */
public interface RefreshLayout {
    /** Opens the header and starts a refresh as if pulled; false when it can't start now. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    /** Finishes the refresh after delayed ms. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    /** Finishes the load and marks that nothing more is to be loaded, as setNoMoreData(true). */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** While true, a pull up shows the footer's no-more state and loads nothing. */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
