/*
 * Describes one version entry: file name, url, MD5 checksum and version string, plus an
 * UpgradeInfo in component_desc with the upgrade flag, release notes and version code. Only
 * getters and setters; nothing here checks the checksum or compares versions.
 */
package com.welvetec.xqx.sdk.api.response;

public class VersionInfo {

    private UpgradeInfo component_desc;
    private String filename;
    private String md5sum;
    private String url;
    private String version;

    public VersionInfo() {
    }

    public UpgradeInfo getComponent_desc() {
        return component_desc;
    }

    public String getFilename() {
        return filename;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setComponent_desc(UpgradeInfo upgradeInfo) {
        component_desc = upgradeInfo;
    }

    public void setFilename(String str) {
        filename = str;
    }

    public void setMd5sum(String str) {
        md5sum = str;
    }

    public void setUrl(String str) {
        url = str;
    }

    public void setVersion(String str) {
        version = str;
    }
}
