/*
 * Reports whether an activity is null, finishing or destroyed, so callers can skip UI work on it.
 */
package com.calsalia.app.maia.base.util;

import android.app.Activity;

/**
 * Activity state checks.
 */
public class ActivityUtils {

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
