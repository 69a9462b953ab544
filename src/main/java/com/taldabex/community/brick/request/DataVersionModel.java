/*
 * Asks the server whether app data needs clearing by sending the last recorded data version. That
 * version is read from the "clearDataHistory" preferences when the model is built. The reply is
 * read from the "entity" key.
 */
package com.taldabex.community.brick.request;

import com.taldabex.community.business.baseinfo.brick.bean.BrickCountTimeBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.prefs.PrefsHelper;

public class DataVersionModel extends QDBaseDataModel<BrickCountTimeBean> {
    private String lastDataVersion;

    public DataVersionModel() {
        // The version is read once here, so a value saved to preferences later is not seen by this
        // instance unless setLastDataVersion is called.
        PrefsHelper helper = new PrefsHelper(QDApplicationUtil.getContext(), "clearDataHistory");
        //默认指定一个版本
        lastDataVersion = helper.getString("lastDataVersion", "1.3.2");
    }

    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.clearAppData;
    }

    public String getLastDataVersion() {
        return lastDataVersion;
    }

    public void setLastDataVersion(String lastDataVersion) {
        this.lastDataVersion = lastDataVersion;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
