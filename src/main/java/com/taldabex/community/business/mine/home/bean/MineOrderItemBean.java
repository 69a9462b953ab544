/*
 * Holds the title, icon address and skip model string of one order entry, all stored and returned
 * unchanged.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineOrderItemBean extends BaseBean {

    /**
     * 标题
     */
    private String title;
    /**
     * 图标
     */
    private String imageUrl;
    /**
     * 跳转
     */
    private String skipModel;

    /**
     * Every accessor reads or writes its field directly, so a field that was never set comes back
     * as null.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
