/*
 * Checks the app version on the server and reads an UpdateBean from the "entity" key.
 */
package com.taldabex.community.brick.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.business.updateapp.bean.UpdateBean;

public class UpdateAppModel extends QDBaseDataModel<UpdateBean> {
    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.checkAppVersion;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
