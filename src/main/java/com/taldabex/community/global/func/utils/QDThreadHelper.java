package com.taldabex.community.global.func.utils;

import android.os.Looper;

import com.taldabex.community.global.utils.ThreadManager;

import java.util.concurrent.ExecutorService;

/**
 * Thread helpers of the caches and toasts: whether the caller is on the main thread, and the pool
 * for long background tasks.
 */
public class QDThreadHelper {

    public static boolean isRunInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static ExecutorService getLongPool() {
        return ThreadManager.getLongPool();
    }
}
