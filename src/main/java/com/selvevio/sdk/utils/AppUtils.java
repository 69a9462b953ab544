package com.selvevio.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * App facts for the MQTT service and its settings.
 */
public class AppUtils {

    /** Whether a process of the package is running. */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName != null && info.processName.startsWith(packageName)) return true;
        }
        return false;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
