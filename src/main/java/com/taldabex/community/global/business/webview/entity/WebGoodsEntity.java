package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A page's call to show goods: one goods or list id, its title, or the sku ids of a list.
 */
public class WebGoodsEntity extends BaseBean {

    private String id;
    private String title;
    private String skuIdItems;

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

    public String getSkuIdItems() {
        return skuIdItems;
    }

    public void setSkuIdItems(String skuIdItems) {
        this.skuIdItems = skuIdItems;
    }
}
