/*
 * Request model with no parameters for the hobby configuration endpoint under HousekeeperMiscApi;
 * Key() returns "data" and the result is typed as one MineHobbyConfigBean.
 */
package com.taldabex.community.mine.request;

import com.taldabex.community.business.mine.home.bean.MineHobbyConfigBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Description ：查询兴趣爱好配置
 */

public class HobbyConfigModel extends QDBaseDataModel<MineHobbyConfigBean> {

    @Override
    protected String Url() {
        return ApiUrls.MallApi.HousekeeperMiscApi.hobbyConfig;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
