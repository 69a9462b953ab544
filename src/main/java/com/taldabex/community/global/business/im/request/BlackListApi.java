/*
 * Describes the request for one account's block list: Url() gives the blackUser address, Key()
 * names the response field "data", and the result type is a list of NewSocialBlackBean.
 */
package com.taldabex.community.global.business.im.request;

import com.taldabex.community.business.newsocial.home.bean.NewSocialBlackBean;
import com.taldabex.community.constant.ApiUrls.HotcycleApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * 黑名单：一个用户屏蔽的用户
 */
public class BlackListApi extends QDBaseDataModel<List<NewSocialBlackBean>> {

    private String userId;

    @Override
    protected String Url() {
        return HotcycleApi.ImApi.blackUser;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Sets the account whose blocked users are asked for; userId stays null until this is called.
     */
    public void resetGetBlackUser(String accountId) {
        this.userId = accountId;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
