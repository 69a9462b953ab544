/*
 * Request model that sends a billboard id, an optAt value and a user id to
 * URL_SOCIAL_GET_DEL_GROUP_NOTICE; the three values are set only by resetDelGroupNotice and read
 * through getters.
 */
package com.taldabex.community.business.newsocial.home.model.request;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 删除群公告：公告id、操作人和群成员id。
 */
public class NewSocialBannerBean extends QDBaseDataModel<BaseBean> {

    private String billboardId;
    private String optAt;
    private String userId;

    @Override
    protected String Url() {
        return GlobleConstant.URL_SOCIAL_GET_DEL_GROUP_NOTICE;
    }

    @Override
    protected String Key() {
        return "data";
    }

    /**
     * Takes optAt and userId from the caller rather than from UserInfoUtil; all three arguments
     * are strings, so passing them in the wrong order compiles and silently swaps the ids.
     */
    public void resetDelGroupNotice(String billboardId, String optAt, String userId) {
        this.billboardId = billboardId;
        this.optAt = optAt;
        this.userId = userId;
    }

    public String getBillboardId() {
        return billboardId;
    }

    public String getOptAt() {
        return optAt;
    }

    public String getUserId() {
        return userId;
    }
}
