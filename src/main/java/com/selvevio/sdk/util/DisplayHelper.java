package com.selvevio.sdk.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The screen brightness of one window (0-255), as the code screens raise it to be read.
 */
public class DisplayHelper {

    /** The window's brightness, or the system's when the window follows it. */
    public static int getScreenBrightness(Activity activity) {
        float window = activity.getWindow().getAttributes().screenBrightness;
        if (window >= 0) return Math.round(window * 255);
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /** Sets this window's brightness, 0-255. */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static void setBrightness(Activity activity, int brightness) {
        setScreenBrightness(activity, brightness);
    }

    public static int getDisplayDensity(Activity activity) {
        return getScreenBrightness(activity);
    }

    public static void setDisplayDensity(Activity activity, int brightness) {
        setScreenBrightness(activity, brightness);
    }
}
