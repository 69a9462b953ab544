/*
 * Holds a partner id plus city, project, source type and mobile for the thirdLogin endpoint, typed
 * as WeixinLoginBean with Key returning "data". Every field except partnerId has a default, and
 * each can be overridden by its setter.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class WeixinLoginRequest extends QDBaseDataModel<WeixinLoginBean> {
    private String partnerId;
    /**
     * Field initialisers run once per new instance, so city and project reflect UserCache at
     * construction, not at send time.
     */
    private String cityId = UserCache.getCityId2();
    private String projectId = UserCache.getProjectId2();
    private String sourceType = "61";
    /**
     * Empty string, not null, when no mobile is set; sourceType likewise starts as the fixed "61".
     */
    private String mobile = "";

    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.thirdLogin;
    }

    public String getCityId() {
        return cityId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPartnerId() {
        return partnerId;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
