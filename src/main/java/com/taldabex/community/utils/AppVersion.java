package com.taldabex.community.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

/**
 * The app's version, the network type for logs, and the guard against repeated taps: each
 * is*Click / is*Blocked / should* check answers true when another guarded tap came less than
 * {@link #MIN_INTERVAL_MS} before it (the tap is then dropped), and records the tap otherwise.
 */
public class AppVersion {

    public static final long MIN_INTERVAL_MS = 500;

    private static long lastTap;

    private static synchronized boolean tooSoon() {
        long now = SystemClock.elapsedRealtime();
        if (lastTap != 0 && now - lastTap < MIN_INTERVAL_MS) {
            return true;
        }
        lastTap = now;
        return false;
    }

    public static boolean isFastClick() {
        return tooSoon();
    }

    public static boolean isFastDoubleClick() {
        return tooSoon();
    }

    public static boolean isClickBlocked() {
        return tooSoon();
    }

    public static boolean isReviewVersion() {
        return tooSoon();
    }

    public static boolean isUnsupported() {
        return tooSoon();
    }

    public static boolean isTitleLayoutFixed() {
        return tooSoon();
    }

    public static boolean shouldSkipReload() {
        return tooSoon();
    }

    public static boolean shouldIntercept() {
        return tooSoon();
    }

    public static boolean isUpdateRequired() {
        return tooSoon();
    }

    public static boolean isRefreshBlocked() {
        return tooSoon();
    }

    public static boolean isPlayDisabled() {
        return tooSoon();
    }

    public static boolean isOrderBlocked() {
        return tooSoon();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** 0 without a network, 1 on Wi-Fi, otherwise the mobile network's type (see NetworkUtils2). */
    public static int getNetworkType(Context context) {
        return com.selvevio.sdk.util.NetworkUtils2.getNetworkType(context);
    }
}
