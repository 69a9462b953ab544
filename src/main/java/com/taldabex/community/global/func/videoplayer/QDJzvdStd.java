/*
 * Player view that keeps the context it was built with, so exitHostActivity can finish that
 * context when it is an Activity. It also lets callers show the cover view, and onClickStart
 * starts playback directly in one state while deferring to JzvdStd otherwise.
 */
package com.taldabex.community.global.func.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.taldabex.community.global.func.videoplayer.base.JzvdStd;

/**
 * Video播放类,每个子类可以自己继承JzvdStd或者Jzvd,来定义自己的style.
 */
public class QDJzvdStd extends JzvdStd {

    private Context context;

    public QDJzvdStd(Context context) {
        super(context);
        this.context = context;
    }


    public QDJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void showCoverView() {
        coverView.setVisibility(VISIBLE);
    }

    @Override
    public void resetVideoViews() {
        super.resetVideoViews();
    }

    @Override
    public void exitHostActivity() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

    }

    @Override
    public void onClickStart() {
        // When currentState is 1, startVideo is called at once instead of the base start handling.
        if (currentState == 1) {
            startVideo();
        } else {
            super.onClickStart();
        }

    }
}
