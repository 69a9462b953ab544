/*
 * Requests the city list for a position given as latitude and longitude strings, together with a
 * source type that defaults to "2"; the body is read from the "data" key.
 */
package com.taldabex.community.brick.request;

import com.taldabex.community.business.baseinfo.brick.bean.BrickCityCollectBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class CityCollectModel extends QDBaseDataModel<BrickCityCollectBean> {
    private String brickSourceType;
    private String latitude;
    private String longitude;

    public CityCollectModel() {
        // This default stays in place unless setBrickSourceType is called before the request.
        brickSourceType = "2";
    }

    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.cityList;
    }

    public String getBrickSourceType() {
        return brickSourceType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setBrickSourceType(String brickSourceType) {
        this.brickSourceType = brickSourceType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
