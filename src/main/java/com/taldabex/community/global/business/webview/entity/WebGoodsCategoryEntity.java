package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A page's call to show the goods of a category: its name and id.
 */
public class WebGoodsCategoryEntity extends BaseBean {

    private String category;
    private String categoryId;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
