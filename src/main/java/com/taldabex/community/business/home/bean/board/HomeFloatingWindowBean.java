/*
 * Holds a floating window's image and its skip target as two strings; HomeBeanV3 keeps it out of
 * its board lists, so it is read on its own through getHomeFloatingWindowBean.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeFloatingWindowBean extends BaseBean {
    private String floatingImg;
    private String floatingImgSkipModel;

    public String getFloatingImg() {
        return floatingImg;
    }

    public String getFloatingImgSkipModel() {
        return floatingImgSkipModel;
    }

    public void setFloatingImg(String floatingImg) {
        this.floatingImg = floatingImg;
    }

    public void setFloatingImgSkipModel(String floatingImgSkipModel) {
        this.floatingImgSkipModel = floatingImgSkipModel;
    }
}
