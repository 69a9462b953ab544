package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * A page's call to show goods: one goods or list id, its title, or the sku ids of a list.
 */
public class WebGoodsEntity extends BaseBean {

    private String id;
    private String title;
    private List<String> skuIdItems;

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

    public List<String> getSkuIdItems() {
        return skuIdItems;
    }

    public void setSkuIdItems(List<String> skuIdItems) {
        this.skuIdItems = skuIdItems;
    }
}
