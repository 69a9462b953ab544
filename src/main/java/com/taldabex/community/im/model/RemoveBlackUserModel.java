/*
 * Request model for unblocking users on the unblackUser endpoint with key "data". resetUnblackUser
 * takes only the ids to unblock and reads the user id from UserCache.getAccountId2() at the moment
 * it is called, unlike AddBlackUserModel, where the caller passes that id.
 */
package com.taldabex.community.im.model;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.constant.ApiUrls.HotcycleApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 黑名单：解屏蔽黑名单用户
 */
public class RemoveBlackUserModel extends QDBaseDataModel<BaseBean> {

    private String userId;
    private String[] blackUserIds;

    @Override
    protected String Url() {
        return HotcycleApi.ImApi.unblackUser;
    }

    public String[] getBlackUserIds() {
        return blackUserIds;
    }

    public String getUserId() {
        return userId;
    }

    public void resetUnblackUser(String[] blackUserIds) {
        this.userId = UserCache.getAccountId2();
        this.blackUserIds = blackUserIds;

    }

    @Override
    protected String Key() {
        return "data";
    }
}
