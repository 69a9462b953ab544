/*
 * Holds a patch answer in four fields with plain getters and setters. No method here acts on them,
 * so choosing between applying and clearing is left to callers.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Hot-patch answer: a patch url and code for this version, or a flag to clear the installed patch.
 */
public class PatchBean extends BaseBean {

    /**
     * An int flag rather than a boolean, so a missing value reads as 0.
     */
    private int isClearForAndroid;
    private String patchUrl;
    private String patchCode;
    /**
     * A String, so comparing it with a numeric version needs parsing.
     */
    private String versionCode;

    public int getIsClearForAndroid() {
        return isClearForAndroid;
    }

    public void setIsClearForAndroid(int isClearForAndroid) {
        this.isClearForAndroid = isClearForAndroid;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public String getPatchCode() {
        return patchCode;
    }

    public void setPatchCode(String patchCode) {
        this.patchCode = patchCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
