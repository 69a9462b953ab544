/*
 * Holds mobile, password, verification code, source type, city and project for a call to the
 * register endpoint, with the reply typed as LoginBean and Key returning "entity". The constructor
 * seeds city and project from UserCache, and the setters let a caller override them afterwards.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class PasswordLoginRequest extends QDBaseDataModel<LoginBean> {
    private String mobile;
    private String cityId;
    private String sourceType;
    private String projectId;
    private String password;
    private String verifyCode;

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

    public String getSourceType() {
        return sourceType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getVerifyCode() {
        return verifyCode;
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

    /**
     * Captures the UserCache values once, at construction. If the cache changes later, this
     * instance keeps the old ids unless setCityId or setProjectId is called.
     */
    public PasswordLoginRequest() {
        this.cityId = UserCache.getCityId2();
        this.projectId = UserCache.getProjectId2();
    }
}
