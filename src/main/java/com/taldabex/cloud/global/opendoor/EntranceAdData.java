package com.taldabex.cloud.global.opendoor;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The advert shown on the door-opening screen: its picture and the page a tap opens.
 */
public class EntranceAdData extends BaseBean {

    private String imgUrl;

    private String skipUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
