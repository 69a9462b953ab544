/*
 * Builds a value object describing the running app and device. create reads the app version from
 * the package manager and takes brand, model, platform and platform version from DeviceProperties,
 * setting each through its setter. readVersionName catches a failed package lookup and returns
 * "0", so create still completes in that case.
 */
package com.welvetec.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welvetec.statistics.DeviceProperties;

public class DeviceSnapshot {
    /**
     * These fields are package-private, so code in the same package can read them directly as well
     * as through the accessors.
     */
    String appVersion;
    String brand;
    String deviceModel;
    String platform;
    String platformVersion;

    /**
     * 获取设备快照
     */
    public static DeviceSnapshot create(Context context) {
        DeviceSnapshot bean = new DeviceSnapshot();
        bean.setAppVersion(readVersionName(context));
        /*
         设置设备品牌
         */
        bean.setBrand(DeviceProperties.getBrand());
        /*
         设置设备型号
         */
        bean.setDeviceModel(DeviceProperties.getDeviceModel());
        /*
         * 设置平台版本
         */
        bean.setPlatformVersion(DeviceProperties.getPlatformVersion());
        /*
         设置平台信息
         */
        bean.setPlatform(DeviceProperties.getPlatform());

        return bean;
    }

    /**
     * Looks up this app's own PackageInfo by its package name, with flags 0. If the lookup throws
     * NameNotFoundException, the stack trace is printed and "0" is returned instead of propagating
     * the exception.
     */
    private static String readVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName;
        try {
            // context.getPackageName() asks for this application's package, so the lookup targets
            // the running app itself.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "0";
        }
        return versionName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
