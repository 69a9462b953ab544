/*
 * Forwards a click to the adapter's clickListener with the keyword captured at construction; the
 * listener field is read only when clicked, so one set after binding still receives it, and none
 * set drops the click.
 */
package com.taldabex.community.business.search.adapter;

import android.view.View;

/**
 * 点击联想词：把这一行的词交给关键词列表的监听。
 */
class KeywordClickListener implements View.OnClickListener {

    private final SearchKeywordAdapter adapter;
    private final String keyword;

    KeywordClickListener(SearchKeywordAdapter adapter, String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onFinish(keyword);
        }
    }
}
