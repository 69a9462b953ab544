package com.taldabex.community.global.utils;

import android.util.Log;

import com.selvevio.sdk.framework.application.BaseGlobal;
import com.selvevio.sdk.log.Logger;

/**
 * The app's log: Logger's methods, and tagged ones on android.util.Log; all log only while the
 * debug switch (BaseGlobal.DEBUG, set by initialize) is on.
 */
public class LogUtils extends Logger {

    private static final String TAG = "qd";

    public static void initialize(boolean debug) {
        BaseGlobal.DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (BaseGlobal.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (BaseGlobal.DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (BaseGlobal.DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (BaseGlobal.DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (BaseGlobal.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
