/*
 * Carries one home banner, an id, a notice type number and a link address, each with a plain
 * getter and setter.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeBannerBean extends BaseBean {

    private String id;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int noticeType;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
