/*
 * Sends action, mobile and verification code to the checkVerifyCodeIsReset endpoint. Unlike the
 * other requests here, it is parameterised with Integer, and its Key returns "isRest". All three
 * fields stay null until their setters run.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class VerifyCodeCheckRequest extends QDBaseDataModel<Integer> {
    private String action;
    private String mobile;
    private String verifyCode;

    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.checkVerifyCodeIsReset;
    }

    public String getAction() {
        return action;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    protected String Key() {
        return "isRest";
    }
}
