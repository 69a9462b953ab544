/*
 * Passes a click to the adapter's itemClickListener if one is set at that moment; otherwise the
 * click is dropped.
 */
package com.taldabex.community.business.search.adapter;

import android.view.View;

import com.taldabex.community.business.search.bean.SearchResultBean;

/**
 * 点击搜索结果行：把它在结果列表中的位置交给结果列表的监听。
 */
class ResultClickListener implements View.OnClickListener {

    private final SearchResultAdapter adapter;
    private final SearchResultBean item;

    ResultClickListener(SearchResultAdapter adapter, SearchResultBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // indexOf runs on each click, so the index follows the current items; with Object's
            // equals, only this same instance counts as a match.
            adapter.itemClickListener.onItemClick(adapter.items.indexOf(item));
        }
    }
}
