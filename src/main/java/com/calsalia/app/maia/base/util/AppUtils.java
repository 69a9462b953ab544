/*
 * Reads this app's package name and its version code from the package manager.
 */
package com.calsalia.app.maia.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about this app.
 */
public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 when the package manager does not know the package name.
            return 0;
        }
    }
}
