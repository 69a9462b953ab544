/*
 * Static accessors for the device model, brand and OS release from android.os.Build, plus a fixed
 * OS name.
 */
package com.welvetec.statistics;

import android.os.Build;

public class DeviceInfo {

    public static String getModel(){return Build.MODEL;}

    public static String getBrand(){return Build.BRAND;}

    public static String getOsVersion(){return Build.VERSION.RELEASE;}

    public static String getOsName(){return "android";}
}
