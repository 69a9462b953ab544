/*
 * Holds one entry of the list in HomeLifeServicesBoardBean: a title, a description, a picture
 * address and a skip model. Each is a String kept exactly as set and null until then, with no
 * checks or derived values.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeLifeServicesItemBean extends BaseBean {

    private String imgTitle;
    private String imgDesc;
    private String imageUrl;
    private String skipModel;

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
