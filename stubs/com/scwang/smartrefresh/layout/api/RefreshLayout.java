// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, which no registry serves at this package): only the members the smart-lock SDK calls, under the names it calls them.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh. */
    RefreshLayout finishRefresh();
}
