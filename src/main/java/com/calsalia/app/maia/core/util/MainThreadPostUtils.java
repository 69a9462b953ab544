/*
 * Posts work to a handler bound to the main looper, so callers on any thread can touch views.
 * postDelayed runs the work after at least the given number of milliseconds.
 */
package com.calsalia.app.maia.core.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calsalia.app.maia.base.config.GlobalConfig;

/**
 * Runs work on the main thread.
 */
public class MainThreadPostUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * The toast is built inside the posted runnable, so it is made on the main thread whatever
     * thread calls this. It uses the application context.
     */
    public static void toast(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GlobalConfig.getApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
