/*
 * Request model for blocking users: resetAddBlackUser stores the current user id and the ids to
 * block, exposed through getters. The overrides give the base model the addBlackUser endpoint and
 * the key "data".
 */
package com.taldabex.community.im.model;

import com.taldabex.community.constant.ApiUrls.HotcycleApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 黑名单：屏蔽用户
 */
public class AddBlackUserModel extends QDBaseDataModel<BaseBean> {

    private String userId;
    private String[] blackUserIds;

    @Override
    protected String Url() {
        return HotcycleApi.ImApi.addBlackUser;
    }

    public String[] getBlackUserIds() {
        return blackUserIds;
    }

    public String getUserId() {
        return userId;
    }

    public void resetAddBlackUser(String userId, String[] blackUserIds) {
        this.userId = userId;
        this.blackUserIds = blackUserIds;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
