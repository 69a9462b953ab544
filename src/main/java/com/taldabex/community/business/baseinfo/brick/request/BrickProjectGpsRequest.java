/*
 * Request model for a city's projects. It supplies the fixed key "data" and the endpoint to
 * QDBaseDataModel, and it carries the city id plus an optional position as three string fields,
 * each null until set.
 */
package com.taldabex.community.business.baseinfo.brick.request;

import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectGpsBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * The projects of a city, nearest first when latitude and longitude are set, from BrickApi.projects.
 */
public class BrickProjectGpsRequest extends QDBaseDataModel<BrickProjectGpsBean> {
    /**
     * A string here, while BrickProjectBean stores its cityId as an int.
     */
    private String cityId;
    /**
     * Latitude and longitude are strings, so callers format the coordinates themselves; this class
     * accepts either one set without the other.
     */
    private String latitude;
    private String longitude;

    @Override
    protected String Key() {
        // The same key that BrickMobileRequest uses.
        return "data";
    }

    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.projects;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
