// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, which no registry serves at this package): only the members the smart-lock SDK calls, under the names it calls them.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
