/*
 * Plain holder of three strings, set and read through setters and getters with no checks or
 * defaults, so any field may be null when read.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One recommended product: its name, image and the skip model it opens.
 */
public class SyProductItem extends BaseBean {

    private String productName;
    private String imgUrl;
    /**
     * Stays the raw string as set; nothing here validates it before the click that opens it.
     */
    private String skipModel;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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
