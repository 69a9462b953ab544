/*
 * Converts dp to pixels and reads the screen width in pixels.
 */
package com.calsalia.app.maia.base.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures.
 */
public class ScreenUtils {

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Reads the system resources, so no context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
