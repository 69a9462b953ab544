/*
 * Reads the screen width in pixels from the context's current display metrics.
 */
package com.welvetec.xqx.sdk.common.utils;

import android.content.Context;

public class ScreenUtils {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
