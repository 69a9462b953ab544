/*
 * Plain data holder for a life-board item; LifeItemClickListener reads skipModel and itemId from
 * it on a tap.
 */
package com.taldabex.cloud.business.bean.property;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One item of the community-life board: its picture, title, and the skip model that a tap
 * dispatches.
 */
public class PropertyLifeBean extends BaseBean {
    /**
     * Logged under the "AID" key when the item is tapped.
     */
    private String itemId;
    private String title;
    private String imgUrl;
    /**
     * Used twice on a tap: it is logged as the skip flag and passed to SkipDispatcher.
     */
    private String skipModel;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
