/*
 * Carries account id, mobile number, project id and verification code to the bindMobile endpoint,
 * with the reply typed as LoginBean and Key returning "entity". Unlike LoginByPasswordRequest and
 * PasswordLoginRequest, projectId is not read from UserCache here, so it stays null unless
 * setProjectId is called.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class MobileAccountRequest extends QDBaseDataModel<LoginBean> {
    private String accountId;
    private String mobile;
    private String projectId;
    private String verifyCode;

    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.bindMobile;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
