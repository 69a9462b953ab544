/*
 * Holds mobile, password, verification code, QR code, source type, city and project for the
 * register endpoint, with the reply typed as LoginBean and Key returning "entity". It matches
 * PasswordLoginRequest plus a qrcode field. It has no constructor, though, so city and project are
 * not read from UserCache and stay null until their setters run.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ScanLoginRequest extends QDBaseDataModel<LoginBean> {
    private String mobile;
    private String cityId;
    private String sourceType;
    private String projectId;
    private String password;
    private String qrcode;
    private String verifyCode;

    /**
     * Uses the same endpoint constant as RegisterRequest and PasswordLoginRequest; the three
     * differ only in which fields they carry.
     */
    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.register;
    }

    public String getCityId() {
        return cityId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
