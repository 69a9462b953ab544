/*
 * Holds one String, posterImgUrl, with a getter and setter; it stays null until setPosterImgUrl is
 * called.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomePosterBean extends BaseBean {

    private String posterImgUrl;

    public String getPosterImgUrl() {
        return posterImgUrl;
    }

    public void setPosterImgUrl(String posterImgUrl) {
        this.posterImgUrl = posterImgUrl;
    }
}
