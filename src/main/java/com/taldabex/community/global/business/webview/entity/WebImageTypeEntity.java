package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A page's call to pick or take images: how many, and the type the page hands back with them.
 */
public class WebImageTypeEntity extends BaseBean {

    private Integer imageNum;
    private String imageType;

    public Integer getImageNum() {
        return imageNum;
    }

    public void setImageNum(Integer imageNum) {
        this.imageNum = imageNum;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
