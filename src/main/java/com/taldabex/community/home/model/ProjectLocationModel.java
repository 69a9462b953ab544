/*
 * Request model for projects near a location, typed to BrickProjectBean, with the key "project"
 * and the projectInFiveKm endpoint. Member id, longitude and latitude are set one by one through
 * setters, and any left unset stays null.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 定位查询附近项目信息 model
 */

public class ProjectLocationModel extends QDBaseDataModel<BrickProjectBean> {
    private String memberId;
    /**
     * Coordinates are held as strings, so nothing here checks their range or format.
     */
    private String longitude;
    private String latitude;

    public String getLatitude() {
        return latitude;
    }
    public String getLongitude() {
        return longitude;
    }
    public String getMemberId() { return memberId; }
    @Override
    protected String Key() {
        return "project";
    }
    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.projectInFiveKm;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
