/*
 * Builds one line of device facts from Build and the display metrics.
 */
package com.taldabex.community.global.func.crash;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device facts that go into a bug report's title.
 */
public class CrashInfoCollector {

    private final Context context;

    public CrashInfoCollector(Context context) {
        this.context = context;
    }

    public String collect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height are pixels of the current orientation; for example "(M X, Android 12,
        // 1080x1920)".
        return "(" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + ", " + metrics.widthPixels + "x" + metrics.heightPixels + ")";
    }
}
