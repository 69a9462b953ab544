package com.welvetec.statistics;

import android.os.Build;

/**
 * The phone's make and system, as reported with statistics.
 */
public class DeviceProperties {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getPlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatform() {
        return "android";
    }
}
