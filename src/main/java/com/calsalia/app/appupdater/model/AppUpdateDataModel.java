package com.calsalia.app.appupdater.model;

/**
 * A version check's result: whether there is a newer version (1) or not (0), and for one its
 * code, text, download address, MD5 and whether it must be installed.
 */
public class AppUpdateDataModel {
    private int haveNewVersion;
    private int versionCode;
    private String content;
    private String downloadUrl;
    private String checksum;
    private boolean forceUpdate;

    public int getHaveNewVersion() {
        return haveNewVersion;
    }

    public void setHaveNewVersion(int haveNewVersion) {
        this.haveNewVersion = haveNewVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
