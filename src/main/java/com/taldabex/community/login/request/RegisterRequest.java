/*
 * Collects the registration fields, from mobile and verification code to head image, name, role,
 * city and project, for the register endpoint, with the reply typed as LoginBean and Key returning
 * "entity". Every field is a plain setter with no default, so anything not set stays null.
 * PasswordLoginRequest and ScanLoginRequest target the same endpoint but carry fewer fields.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class RegisterRequest extends QDBaseDataModel<LoginBean> {
    private String mobile;
    private String verifyCode;
    private String headImg;
    private String password;
    private String mid;
    private String name;
    private String sourceType;
    private String projectId;
    /**
     * Unlike PasswordLoginRequest, city and project are not seeded from UserCache here, so the
     * caller has to supply both through setCityId and setProjectId or they go out as null.
     */
    private String cityId;
    private String role;

    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.register;
    }

    public String getCityId() {
        return cityId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMid() {
        return mid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRole() {
        return role;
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

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Uses the same "entity" key as the other LoginBean requests in this package.
     */
    @Override
    protected String Key() {
        return "entity";
    }
}
