/*
 * Holds one banner's title and subtitle, which NewSocialGroupBannerPageAdapter shows on a page,
 * plus a url string that is only stored and read back here.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class NewSocialBannerBean extends BaseBean {

    private String title;
    private String subTitle;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
