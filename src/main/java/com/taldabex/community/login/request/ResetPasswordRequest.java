/*
 * Carries mobile, new password and verification code to the forgetPassword endpoint, typed as
 * BaseBean with Key returning "noParser". The constructor gives sourceType a starting value, which
 * setSourceType can replace.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ResetPasswordRequest extends QDBaseDataModel<BaseBean> {
    private String mobile;
    private String newPwd;
    private String sourceType;
    private String verifyCode;

    /**
     * Builds sourceType from the integer AppConfig.NetworkSettings.retryLimit by appending an
     * empty string. This turns the number into its decimal text once, at construction time, so
     * later changes to that setting do not reach an existing instance.
     */
    public ResetPasswordRequest() {
        this.sourceType = AppConfig.NetworkSettings.retryLimit + "";
    }

    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.forgetPassword;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
