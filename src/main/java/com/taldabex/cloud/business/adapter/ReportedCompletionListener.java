package com.taldabex.cloud.business.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

/**
 * End of a voice note: releases the adapter's shared player, so the next playVoice creates a new
 * one, and stops the sound icon's animation on its first frame.
 */
class ReportedCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ReportedHistoryItemAdapter adapter;
    private final AnimationDrawable animDrawable;

    ReportedCompletionListener(ReportedHistoryItemAdapter adapter, AnimationDrawable animDrawable) {
        this.adapter = adapter;
        this.animDrawable = animDrawable;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        adapter.mediaPlayer.release();
        adapter.mediaPlayer = null;
        if (animDrawable.isRunning()) {
            animDrawable.stop();
            animDrawable.selectDrawable(0);
        }
    }
}
