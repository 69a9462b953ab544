/*
 * Converts between units through one metrics lookup. Each conversion rounds by adding 0.5 before
 * truncating to int. The many dp-to-px names (dp2px, dp, dpToPx, toPx) all end in dip2px.
 */
package com.taldabex.community.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts between dp, sp and pixels; the forms without a context use the system's display
 * metrics.
 */
public class DensityUtil {

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to Resources.getSystem(), which is what every context-free
        // form passes.
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        // Example: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.0, which truncates to 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dp2px(float dp, Context context) {
        return dip2px(context, dp);
    }

    public static int dp(float dp) {
        return dip2px(null, dp);
    }

    /** The status bar's height: the top inset of a page drawn under it. */
    public static int getTopOffset(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimension by name. The result is 0 when the
        // system defines no such resource.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        return dip2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int toPx(float dp) {
        return dip2px(null, dp);
    }

    public static int px2dip(Context context, float px) {
        // Example: 90 px at density 3 is 30.0, plus 0.5 gives 30.5, which truncates to 30 dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int spToPx(Context context, float sp) {
        // Uses scaledDensity, so the user's font scale counts. 14 sp at scaledDensity 3.3 is 46.2,
        // plus 0.5 gives 46.7, which truncates to 46 px.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }
}
