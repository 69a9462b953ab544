package com.calsalia.app.maia.base.config;

import android.app.Application;

/**
 * What Maia is started with: the application, the app key of the platform and the environment
 * ("0" production, "1" test, "2" development, "3" pre-production, as AppUpdateRequestType counts).
 */
public class GlobalConfig {
    private static Application application;
    private static String appKey;
    private static String appEnv;

    public static void init(Application app, String key, String env) {
        application = app;
        appKey = key;
        appEnv = env;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppEnv() {
        return appEnv;
    }
}
