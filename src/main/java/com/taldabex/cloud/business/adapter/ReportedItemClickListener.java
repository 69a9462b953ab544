package com.taldabex.cloud.business.adapter;

import android.view.View;

/**
 * A tap on a report row: hands the row's report to the adapter's action listener, if one is set.
 */
class ReportedItemClickListener implements View.OnClickListener {
    private final ReportedHistoryItemAdapter adapter;
    private final int position;

    ReportedItemClickListener(ReportedHistoryItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDetailClick(adapter.getItem(position));
        }
    }
}
