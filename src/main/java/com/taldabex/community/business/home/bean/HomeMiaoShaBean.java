/*
 * Holds one miaosha item of a home board, its id, title, description, image address and link, each
 * a String with a plain getter and setter and no checks.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeMiaoShaBean extends BaseBean {

    private String id;
    private String title;
    private String desc;
    private String imageUrl;
    /**
     * Stored as given; nothing checks that it is a well-formed address, and it may be null.
     */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
