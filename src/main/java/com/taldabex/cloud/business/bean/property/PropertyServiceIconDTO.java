package com.taldabex.cloud.business.bean.property;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One service icon of the property service board: its name, picture and the skip model a tap dispatches.
 */
public class PropertyServiceIconDTO extends BaseBean {
    private String name;
    private String imgUrl;
    private String skipModel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
