package com.selvevio.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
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

    /** The channel the build was made for: the manifest's TD_CHANNEL_ID meta-data, null without it. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("TD_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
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
