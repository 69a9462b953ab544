package cn.lorbevio.taldabex.igosdk.util;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Build facts of the host app. "Available" means a release build: errors are caught and logs are
 * quiet; a debuggable build is "unavailable" and logs everything.
 */
public class AppUtils2 {
    public static boolean isUnavailable() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAvailable() {
        return !isUnavailable();
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }
}
