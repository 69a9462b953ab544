/*
 * Pairs an image address with a skip model string for a gift reminder; the accessors store and
 * return values unchecked, so both may be null.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineGiftRemindSkipBean extends BaseBean {
    private String img;
    private String skipModel;

    public String getImg() {
        return img;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
