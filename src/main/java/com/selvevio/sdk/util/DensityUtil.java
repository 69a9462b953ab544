/*
 * Converts between dp and px by the display density and reads the screen width; every other name
 * here calls dip2px or px2dip.
 */
package com.selvevio.sdk.util;

import android.content.Context;

/**
 * dp/px conversions and the screen width, rounded to whole pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5, which becomes 28 px.
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        // 28 px at density 2.75 gives 10.18, rounded to 10 dp.
        return Math.round(pxValue / context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float pxValue) {
        return px2dip(context, pxValue);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
