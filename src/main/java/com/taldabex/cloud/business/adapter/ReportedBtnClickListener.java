package com.taldabex.cloud.business.adapter;

import android.view.View;

/**
 * A tap on a report row's action button: runs the action for the status captured at bind time.
 */
class ReportedBtnClickListener implements View.OnClickListener {
    private final ReportedHistoryItemAdapter adapter;
    private final int status;
    private final int position;
    private final int isLongHu;

    ReportedBtnClickListener(ReportedHistoryItemAdapter adapter, int status, int position, int isLongHu) {
        this.adapter = adapter;
        this.status = status;
        this.position = position;
        this.isLongHu = isLongHu;
    }

    @Override
    public void onClick(View v) {
        adapter.handleAction(status, position, isLongHu);
    }
}
