/*
 * Holds latitude and longitude as strings rather than numbers, so callers must parse them before
 * use; nothing checks their format or range.
 */
package com.taldabex.community.business.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WatchLocationBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String latitude;
    private String longitude;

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
