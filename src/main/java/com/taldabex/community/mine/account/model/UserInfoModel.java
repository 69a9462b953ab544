/*
 * Holds the account id and member id that parameterise a selUserInfo query, with the reply typed
 * as MineUserInfoBean under the entity key. Each field is set through its own setter, with no
 * combined setParams.
 */
package com.taldabex.community.mine.account.model;

import com.taldabex.community.business.mine.home.bean.MineUserInfoBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * * @about 获取用户基本信息上传model
 */
public class UserInfoModel extends QDBaseDataModel<MineUserInfoBean> {

    private String accountId ;
    private String memberId;

    @Override
    protected String Key() {
        return "entity";
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.UserInfoApi.selUserInfo;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
