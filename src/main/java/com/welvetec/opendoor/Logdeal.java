package com.welvetec.opendoor;

import android.util.Log;

/**
 * Debug log of the open-door SDK; every line goes to logcat under the caller's tag.
 */
public class Logdeal {

    public static boolean enabled = true;

    public static void D(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void D(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }
}
