/*
 * Holds four strings (device, platform, version and device id) in one mutable object. The
 * constructor sets all four at once and each setter replaces a single value. Nothing is checked,
 * so any argument, including null, is stored as given. The constructor's argument order is device,
 * platform, version, device id.
 */
package com.taldabex.community.global.business.webview.bean;

public class AppInfoCallBackBean {

    private String qdDevice;
    private String qdPlatform;
    private String qdVersion;
    private String deviceId;

    public AppInfoCallBackBean(String qdDevice,String qdPlatform,String qdVersion,String deviceId) {
        this.qdDevice = qdDevice;
        this.qdPlatform = qdPlatform;
        this.qdVersion = qdVersion;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getQdDevice() {
        return qdDevice;
    }

    public String getQdPlatform() {
        return qdPlatform;
    }

    public String getQdVersion() {
        return qdVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setQdDevice(String qdDevice) {
        this.qdDevice = qdDevice;
    }

    public void setQdPlatform(String qdPlatform) {
        this.qdPlatform = qdPlatform;
    }

    public void setQdVersion(String qdVersion) {
        this.qdVersion = qdVersion;
    }
}
