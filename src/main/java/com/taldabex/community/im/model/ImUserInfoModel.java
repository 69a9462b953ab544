/*
 * Request model on the rongCloudTokenWithPrefix endpoint, with key "data", carrying an account id
 * plus avatar and name. resetImUserToken sets only accountId; headImg and name go through their
 * own setters, so values from an earlier use stay until they are overwritten.
 */
package com.taldabex.community.im.model;

import com.taldabex.community.constant.ApiUrls.HotcycleApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 用户帐号：帐号token生成
 */
public class ImUserInfoModel extends QDBaseDataModel<BaseBean> {
    private String accountId;
    /**
     * 头像
     */
    private String headImg;
    /**
     * 名称
     */
    private String name;

    public String getAccountId() {
        return accountId;
    }

    public String getHeadImg() {return headImg;}

    public String getName(){return name;}

    @Override
    protected String Url() {
        return HotcycleApi.ImApi.rongCloudTokenWithPrefix;
    }

    public void resetImUserToken(String accountId) {
        this.accountId = accountId;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setName(String name) {
        this.name = name;
    }
}
