/*
 * Writes debug, info and error lines to Logcat under one tag. Until initialize(true) is called,
 * and after initialize(false), every call does nothing.
 */
package com.calsalia.app.maia.base.util;

import android.util.Log;

/**
 * Maia's log: writes under the tag "Maia" once initialize(true) has turned it on.
 */
public class LogUtils {
    private static final String TAG = "Maia";
    private static boolean enabled;

    public static void initialize(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        if (enabled) {
            // String.valueOf turns a null message into "null" before it reaches Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
