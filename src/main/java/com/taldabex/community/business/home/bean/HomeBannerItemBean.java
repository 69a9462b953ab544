/*
 * Carries one banner item, an id, title, image address and skip model string, each stored and
 * returned as given by plain getters and setters.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeBannerItemBean extends BaseBean {

    private String id;
    private String title;
    private String img;
    /**
     * Kept as an opaque String; nothing here parses or checks it, so it may be null or any text.
     */
    private String skipModel;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
