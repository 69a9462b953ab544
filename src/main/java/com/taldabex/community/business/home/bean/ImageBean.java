/*
 * Holds an imageUrl string and a skipModel string, each with a getter and setter; both stay null
 * until set, and neither setter checks its argument.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ImageBean extends BaseBean {


    private String imageUrl;
    private String skipModel;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
