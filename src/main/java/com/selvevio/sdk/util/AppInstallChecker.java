package com.selvevio.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selvevio.sdk.utils.PackageUtil;

/**
 * The app's version, a key that changes with each installed version, and whether another app
 * is installed.
 */
public class AppInstallChecker extends PackageUtil {

    /** Changes whenever another version is installed: "versionName_versionCode". */
    public static String getInstallKey(Context context) {
        return getVersionName(context) + "_" + getVersionCode(context);
    }

    /** getVersionName under the name the web photo screen uses. */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** getInstallKey under the name the cache keys use. */
    public static String getAppTag(Context context) {
        return getInstallKey(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }
}
