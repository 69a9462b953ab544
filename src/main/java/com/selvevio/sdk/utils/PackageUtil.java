/*
 * Reads this app's own version name, version code and package name from PackageManager, returning
 * a fallback when the lookup throws.
 */
package com.selvevio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {


    /**
     * 获取应用的版本名称
     *
     * @param mContext
     * @return
     */
    public static String getVersionName(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        // Stays null when the lookup fails; any exception is swallowed.
        String versionName = null;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * 获取应用的版本号
     *
     * @param mContext
     * @return
     */
    public static int getVersionCode(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        // Returned unchanged when getPackageInfo throws, since any exception is swallowed.
        int versionCode = 7;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }

    /**
     * 获取包名
     *
     * @param mContext
     * @return
     */
    public static String getPackageName(Context mContext) {
        // On success the result equals mContext.getPackageName(). Only NameNotFoundException falls
        // back to this literal; other exceptions propagate, unlike the two methods above.
        String packageName = "com.selvevio.sdk";
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

}
