package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One property service of the index board: its name, image and the skip model it opens.
 */
public class PropertyServiceItemBean extends BaseBean {

    private String name;
    private String hkImgUrl;
    private String skipModel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHkImgUrl() {
        return hkImgUrl;
    }

    public void setHkImgUrl(String hkImgUrl) {
        this.hkImgUrl = hkImgUrl;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
