/*
 * Reads the screen's width in pixels and its display density from the context's resources.
 */
package com.caltetix.rtksmartconfigure.utils;

import android.content.Context;

public class ScreenUtils2 {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
