/*
 * Holds the parameters of a request to change an account's mobile number. It gives the base model
 * the key entity, the updateMobile endpoint and LoginBean as the reply type. The caller fills the
 * five fields, one at a time or all together through setParams, before the request is sent.
 */
package com.taldabex.community.mine.account.model;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ChangeMobileModel extends QDBaseDataModel<LoginBean> {

    //账户ID
    private String  accountId ;
    //会员id
    private String  memberId ;
    //新手机号
    private String  newMobile ;
    //旧手机号
    private String  oldMobile ;
    //验证码
    private String verifyCode ;
    @Override
    protected String Key() {
        // The key string passed to the base model with the URL. MemberInfoModel and UserInfoModel
        // use the same value, while ChangePwdModel returns noParser.
        return "entity";
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.UserInfoApi.updateMobile;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNewMobile() {
        return newMobile;
    }

    public String getOldMobile() {
        return oldMobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public void setOldMobile(String oldMobile) {
        this.oldMobile = oldMobile;
    }

    /**
     * The argument order puts memberId before accountId, which is the reverse of the field order.
     * Two swapped String arguments at a call site still compile, so check callers when changing
     * this signature.
     */
    public void setParams(String memberId, String accountId, String oldMobile, String newMobile, String verifyCode) {
        this.accountId = accountId;
        this.memberId = memberId;
        this.newMobile = newMobile;
        this.oldMobile = oldMobile;
        this.verifyCode = verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
