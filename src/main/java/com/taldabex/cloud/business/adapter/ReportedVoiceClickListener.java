package com.taldabex.cloud.business.adapter;

import android.view.View;

/**
 * A tap on a report's voice note: hands the row and its holder to the adapter's action listener,
 * which may pass them on to playVoice.
 */
class ReportedVoiceClickListener implements View.OnClickListener {
    private final ReportedHistoryItemAdapter adapter;
    private final int position;
    private final ReportedHistoryItemAdapter.ViewHolder holder;

    ReportedVoiceClickListener(ReportedHistoryItemAdapter adapter, int position, ReportedHistoryItemAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onVoicePlay(position, holder);
        }
    }
}
