/*
 * Request model holding a single user id, set through resetImUserToken, for the imUserToken
 * endpoint with key "data".
 */
package com.taldabex.community.im.model;

import com.taldabex.community.constant.ApiUrls.HotcycleApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 用户帐号：帐号token生成
 */
public class ImUserTokenModel extends QDBaseDataModel<BaseBean> {

    private String userId;

    @Override
    protected String Url() {
        return HotcycleApi.ImApi.imUserToken;
    }

    public String getUserId() {
        return userId;
    }

    public void resetImUserToken(String userId) {
        this.userId = userId;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
