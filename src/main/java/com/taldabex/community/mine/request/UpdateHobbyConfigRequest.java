/*
 * Describes the request that saves the hobby-config switch. The caller sets one status value, and
 * the model answers with a single bean under the key "data" from the housekeeper hobby-config URL.
 */
package com.taldabex.community.mine.request;

import com.taldabex.community.business.mine.home.bean.MineUpdateHobbyConfigBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Description ：保存兴趣爱好配置的开关状态，返回提示文字
 */
public class UpdateHobbyConfigRequest extends QDBaseDataModel<MineUpdateHobbyConfigBean> {
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.HousekeeperMiscApi.hobbyConfig;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
