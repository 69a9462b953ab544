/*
 * Holds one Handler on the main looper, made at class load; posted work runs on the main thread.
 */
package com.selvevio.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public class HandlerUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
