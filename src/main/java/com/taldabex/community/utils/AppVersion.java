package com.taldabex.community.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

/**
 * The app's version and edition, the network type for logs, and the guard against repeated
 * actions: each guard (isFastClick, isClickBlocked, shouldIntercept, isRefreshBlocked ...) answers
 * true when another guarded action came less than {@link #MIN_INTERVAL_MS} before it (the action
 * is then dropped), and records the action otherwise. This build is the standard edition: not the
 * store-review build and not the family (immersive) edition, whose audio boards don't play.
 */
public class AppVersion {

    public static final long MIN_INTERVAL_MS = 500;

    private static final boolean REVIEW_EDITION = false;
    private static final boolean IMMERSIVE_EDITION = false;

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

    /** The store-review build, which plays no audio from the boards. */
    public static boolean isReviewVersion() {
        return REVIEW_EDITION;
    }

    /** The family (immersive) edition, whose audio lists take no taps. */
    public static boolean isImmersive() {
        return IMMERSIVE_EDITION;
    }

    public static boolean isPlayDisabled() {
        return REVIEW_EDITION || IMMERSIVE_EDITION;
    }

    /** The immersive edition keeps the title bar in place while lists scroll. */
    public static boolean isTitleLayoutFixed() {
        return IMMERSIVE_EDITION;
    }

    public static boolean isStatusBarHidden() {
        return tooSoon();
    }

    public static boolean isReloadBlocked() {
        return tooSoon();
    }

    public static boolean isUnsupported() {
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
