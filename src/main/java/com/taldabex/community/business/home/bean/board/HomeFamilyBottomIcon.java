/*
 * One icon entry of the live board's icon list, stored as five plain strings with no checks or
 * defaults; a field never set reads as null.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 父亲：HomeFamilyFMBoardBean
 * 父亲包含iconList参数
 */

public class HomeFamilyBottomIcon extends BaseBean {

    private String classifyId;
    private String title;
    private String imageUrl;
    private String color;//图标颜色
    private String skipModelUrl;//图标跳转链接

    public String getClassifyId() {
        return classifyId;
    }

    public String getColor() {
        return color;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSkipModelUrl() {
        return skipModelUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSkipModelUrl(String skipModelUrl) {
        this.skipModelUrl = skipModelUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
