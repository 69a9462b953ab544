package com.calsalia.app.maia.image.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that drop a second click within half a second of the last one taken.
 */
public class ReClickHelper {
    private static final long INTERVAL_MS = 500;

    public static void viewClick(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -INTERVAL_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last >= INTERVAL_MS) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
