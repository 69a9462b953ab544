/*
 * Stand-in for com.king.app.updater.util.AppUtils (an app-updater library no registry here
 * serves): only the app-icon lookup the updater's notifications call.
 */
package com.king.app.updater.util;

import android.content.Context;

public enum AppUtils {
    INSTANCE;

    /** The app's launcher icon, 0 when it has none. */
    public int getAppIcon(Context context) {
        return context.getApplicationInfo().icon;
    }
}
