/*
 * Describes a mobile-number check call. Url points at the checkMobile endpoint and Key returns
 * "noParser", while the four fields carry the number, source type and coordinates for the call.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class CheckMobileRequest extends QDBaseDataModel<BaseBean> {
    private String mobile;
    private String sourceType;
    private String latitude;
    private String longitude;

    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.checkMobile;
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

    public String getSourceType() {
        return sourceType;
    }

    /**
     * Overwrites all four fields in one call so a single instance can be reused. Until it runs,
     * every field is null.
     */
    public void resetCheckMobile(String mobile, String sourceType, String latitude, String longitude) {
        this.mobile = mobile;
        this.sourceType = sourceType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
