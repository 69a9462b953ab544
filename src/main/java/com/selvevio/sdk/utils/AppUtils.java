package com.selvevio.sdk.utils;

import android.content.Context;

/**
 * App facts for the MQTT service and its settings: PackageUtil's, and whether an app runs.
 */
public class AppUtils extends PackageUtil {

    /** Whether the package's main process is running. */
    public static boolean isAppRunning(Context context, String packageName) {
        return ProcessUtil.isRunning(context, packageName);
    }
}
