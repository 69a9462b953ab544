/*
 * Request model for the cloud-alarm check endpoint under HousekeeperMiscApi; it declares no
 * request fields, Key() returns "data", and the result is typed as a single
 * MineCheckCloudAlarmBean.
 */
package com.taldabex.community.mine.request;

import com.taldabex.community.business.mine.home.bean.MineCheckCloudAlarmBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Description ：校验云报警
 */

public class CloudAlarmCheckModel extends QDBaseDataModel<MineCheckCloudAlarmBean> {

    @Override
    protected String Url() {
        return ApiUrls.MallApi.HousekeeperMiscApi.checkCloudAlarm;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
