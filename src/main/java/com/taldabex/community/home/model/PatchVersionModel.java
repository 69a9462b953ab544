/*
 * Request model typed to PatchBean for the service pack info endpoint under the key "data",
 * carrying an app type and a version code.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.home.bean.PatchBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class PatchVersionModel extends QDBaseDataModel<PatchBean> {
    /**
     * Starts at 1 and has no setter, so getAppType always returns 1; only versionCode changes,
     * through resetParams.
     */
    private int appType = 1;
    private String versionCode;

    public int getAppType() {
        return appType;
    }

    public String getVersionCode() {
        return versionCode;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.servicePackInfo;
    }

    public void resetParams(String version) {
        this.versionCode = version;
    }
}
