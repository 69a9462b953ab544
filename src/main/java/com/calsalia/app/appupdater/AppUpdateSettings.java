/*
 * Process-wide holder for an optional manual override of the request environment, which
 * AppUpdateRequestType.get() checks first.
 */
package com.calsalia.app.appupdater;

public class AppUpdateSettings {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile AppUpdateSettings instance = null;

    private AppUpdateRequestType requestType;

    private AppUpdateSettings() {

    }

    public static AppUpdateSettings getInstance() {
        if (null == instance) {
            synchronized (AppUpdateSettings.class) {
                if (null == instance) {
                    instance = new AppUpdateSettings();
                }
            }
        }
        return instance;
    }

    public AppUpdateRequestType getRequestType() {
        return requestType;
    }

    /**
     * 手动指定请求环境，为空时按应用配置的环境选择
     * @param requestType
     */
    public void setRequestType(AppUpdateRequestType requestType) {
        this.requestType = requestType;
    }
}
