/*
 * Carries an image address and a skip model string for an alert, set and read through plain
 * accessors with no checks, so either may be null.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class AlertSkipInfoBean extends BaseBean {
    private String imgUrl;
    private String skipModel;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
