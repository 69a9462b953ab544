/*
 * Sends a mobile number and source type to the checkMobileIsRegister endpoint, typed as BaseBean
 * with Key returning "noParser", the same key CheckMobileRequest uses. Neither field has a
 * default, and both stay null until their setters run.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class MobileSourceRequest extends QDBaseDataModel<BaseBean> {
    private String mobile;
    private String sourceType;

    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.checkMobileIsRegister;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
