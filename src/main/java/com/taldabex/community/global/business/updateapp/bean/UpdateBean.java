package com.taldabex.community.global.business.updateapp.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The app's version check: the installed and latest versions, where the latest downloads from,\nwhether it must be installed (forceUpdate) and whether the update is to be offered (updateAlert).
 */
public class UpdateBean extends BaseBean {

    private String currentVersion;

    private String latestVersion;

    private String downloadUrl;

    private boolean forceUpdate;

    private boolean updateAlert;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isUpdateAlert() {
        return updateAlert;
    }

    public void setUpdateAlert(boolean updateAlert) {
        this.updateAlert = updateAlert;
    }
}
