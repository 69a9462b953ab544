/*
 * Request model that looks up one user's info, typed to AppUserInfo. The id is fixed by the
 * constructor, and the overrides give the hotcycleUserInfo endpoint and the key "entity".
 */
package com.taldabex.community.im.model;

import com.taldabex.community.constant.ApiUrls.HotcycleApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.business.im.bean.AppUserInfo;

/**
 * 根据好友用户ID获取用户信息
 */

public class AppUserQueryModel extends QDBaseDataModel<AppUserInfo> {
    private String userId;

    public AppUserQueryModel(String userId) {
        this.userId = userId;
    }

    @Override
    protected String Url() {
        return HotcycleApi.ImApi.hotcycleUserInfo;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
