/*
 * Holds two background image addresses, maxImgUrl and minImgUrl, as Strings with plain getters and
 * setters; either may be null.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeCalendarBGBean extends BaseBean {

    private String maxImgUrl;
    private String minImgUrl;

    public String getMaxImgUrl() {
        return maxImgUrl;
    }

    public void setMaxImgUrl(String maxImgUrl) {
        this.maxImgUrl = maxImgUrl;
    }

    public String getMinImgUrl() {
        return minImgUrl;
    }

    public void setMinImgUrl(String minImgUrl) {
        this.minImgUrl = minImgUrl;
    }
}
