/*
 * A main-looper Handler reposts the tick Runnable, which recomputes the time left from endAt
 * against elapsedRealtime and redraws through updateShow; the Runnable stops reposting at zero.
 * start and setSurplusTime cancel any pending tick before setting endAt, so only one tick is
 * queued at a time.
 */
package com.taldabex.cloud.widget.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.taldabex.cloud.widget.countdownview.config.CountdownBuilder;

/**
 * Shows the time left until an end, in the fields its CountdownBuilder turns on ("2天 03:04:05"),
 * counting down from start(millis) and telling its listener when it reaches zero.
 */
public class CountdownView extends AppCompatTextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownBuilder config = new CountdownBuilder();
    private OnCountdownEndListener endListener;
    private long endAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Measured from elapsedRealtime, so changes to the wall clock don't shift the end.
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                updateShow(0);
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
                return;
            }
            updateShow(left);
            // Reposts every 10 ms when hundredths are shown, else every second.
            handler.postDelayed(this, config.isShowMillisecond() ? 10 : 1000);
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        stop();
        endAt = SystemClock.elapsedRealtime() + millis;
        // The first tick runs on the caller's thread, so call start on the main thread; a zero or
        // negative millis ends at once and calls the listener before start returns.
        tick.run();
    }

    public void setSurplusTime(long millis) {
        start(millis);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    /**
     * Format changes take effect at the next tick.
     */
    public void setBuilder(CountdownBuilder builder) {
        config = builder;
    }

    public void customTimeShow(boolean showDay, boolean showHour, boolean showMinute, boolean showSecond, boolean showMillisecond) {
        config = new CountdownBuilder().showDay(showDay).showHour(showHour).showMinute(showMinute)
                .showSecond(showSecond).showMillisecond(showMillisecond);
    }

    public void updateShow(long millis) {
        // Worked example: 183845000 ms gives 2 days and 51 hours, cut to 3 hours when days are
        // shown, then 4 minutes and 5 seconds, so "2天 03:04:05"; without days the hours stay 51
        // and read "51:04:05".
        long days = millis / 86400000L;
        long hours = millis / 3600000L;
        if (config.isShowDay()) {
            hours %= 24;
        }
        StringBuilder text = new StringBuilder();
        if (config.isShowDay()) {
            text.append(days).append('天');
        }
        if (config.isShowHour()) {
            append(text, hours);
        }
        if (config.isShowMinute()) {
            append(text, millis / 60000L % 60);
        }
        if (config.isShowSecond()) {
            append(text, millis / 1000L % 60);
        }
        if (config.isShowMillisecond()) {
            // Appends tenths and hundredths: 5 ms left shows ".00", and 1234 ms shows ".23".
            text.append('.').append(millis % 1000 / 100).append(millis % 100 / 10);
        }
        setText(text);
    }

    private static void append(StringBuilder text, long value) {
        if (text.length() > 0) {
            // A space follows the day marker and a colon follows any other field; values under 10
            // get a leading zero, and larger ones print in full.
            text.append(text.charAt(text.length() - 1) == '天' ? " " : ":");
        }
        if (value < 10) {
            text.append('0');
        }
        text.append(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
