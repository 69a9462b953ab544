/*
 * Build constants for the updater module; VERSION_NAME is passed to the common request headers in
 * AppUpdateApi.
 */
package com.calsalia.app.appupdater;

public final class AppUpdateBuildInfo {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.calsalia.app.appupdater";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.1.0.0";
}
