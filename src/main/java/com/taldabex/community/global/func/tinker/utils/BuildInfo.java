/*
 * Mutable static fields that describe this build: a debug flag, version name and code, a message
 * string, client version and platform.
 */
package com.taldabex.community.global.func.tinker.utils;

public  class BuildInfo {
    public static boolean DEBUG = false;
    public static String VERSION_NAME = "2.8.0";
    public static int VERSION_CODE = 41;
    public static String MESSAGE = "I am the base apk";
    public static String CLIENTVERSION = "2.8.0";
    public static String PLATFORM ="all";
}
