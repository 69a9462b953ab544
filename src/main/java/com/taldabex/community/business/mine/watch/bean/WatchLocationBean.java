/*
 * Holds a watch's last latitude and longitude as strings, so a caller has to parse them before
 * using them in maps or arithmetic.
 */
package com.taldabex.community.business.mine.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A watch's last location.
 */
public class WatchLocationBean extends BaseBean {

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
