/*
 * Holds the fields for a mobile-and-password login sent to the loginByMobile endpoint, with the
 * reply typed as LoginBean and Key returning "entity". Callers fill it through resetLogin, which
 * also stamps a fixed source type and the project id held in UserCache.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class LoginByPasswordRequest extends QDBaseDataModel<LoginBean> {
    private String mobile;
    private String projectId;
    private String password;
    private String sourceType;
    private String verifyCode;
    /**
     * These are empty strings rather than null until resetLogin runs. resetLogin replaces them
     * with whatever it is passed, null included.
     */
    private String latitude = "";
    private String longitude = "";

    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.loginByMobile;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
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

    public String getVerifyCode() {
        return verifyCode;
    }

    public void resetLogin(String mobile, String password, String verifyCode, String latitude, String longitude) {
        this.mobile = mobile;
        this.password = password;
        // Always "0" after a reset, whatever value was there before.
        this.sourceType = "0";
        this.verifyCode = verifyCode;
        this.latitude = latitude;
        this.longitude = longitude;
        // Read on each call, so a reused instance picks up the project id current in UserCache at
        // that moment.
        this.projectId = UserCache.getProjectId2();
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
