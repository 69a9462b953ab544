/*
 * Static build constants for Tinker patching: version name and code, base version, patch scope,
 * and a tinkerEnabled switch that is false unless set.
 */
package com.taldabex.community.global.func.tinker.utils;

public class TinkerBuildInfo {
    public static String VERSION_NAME   = "5.4.6";
    public static int VERSION_CODE       = 103;
    public static String BASE_APK_MESSAGE = "I am the base apk";
    public static String BASE_VERSION = "5.4.6";
    public static String PATCH_SCOPE = "all";
    public static boolean tinkerEnabled;
}
