package com.taldabex.image.picture_pick.tools;

import android.os.SystemClock;

/**
 * Tells a repeated tap apart: a call within 500 ms of the previous one counts as fast.
 */
public class FastClickHelper {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick = -MIN_INTERVAL_MS;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < MIN_INTERVAL_MS;
        lastClick = now;
        return fast;
    }
}
