/*
 * Pairs an account id with a MineMemberInfoBean for the updateUserInfo endpoint, with the reply
 * typed as LoginBean under the entity key. Each field has its own setter and there is no combined
 * setParams.
 */
package com.taldabex.community.mine.account.model;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * * @about 上传个人用户信息 Mode 数据解析
 */
public class MemberInfoModel extends QDBaseDataModel<LoginBean> {

    private String accountId;
    /**
     * The setter stores the caller's own object rather than a copy, so edits made to that bean
     * afterwards also change this field.
     */
    private MineMemberInfoBean memberInfo;

    @Override
    protected String Key() {
        return "entity";
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.UserInfoApi.updateUserInfo;
    }

    public String getAccountId() {
        return accountId;
    }

    public MineMemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMemberInfo(MineMemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }
}
