/*
 * Plain data bean for one category entry of the life service board. It holds an id, a name, two
 * colour strings, an image address, a level, a jump-target string and a sort value, each exposed
 * by a plain getter and setter.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class LifeServiceItemBean extends BaseBean {

    private String categoryId;
    private String categoryName;
    /**
     * Both colours stay as strings; nothing here parses or checks their format, so a bad value
     * only fails where it is turned into a colour.
     */
    private String color;
    private String frameColor;
    private String imgUrl;
    private int level;
    private String skipModel;
    /**
     * sort is stored as given; nothing shown here orders the category list by it, so any ordering
     * must happen where the list is consumed.
     */
    private int sort;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getColor() {
        return color;
    }

    public String getFrameColor() {
        return frameColor;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public int getSort() {
        return sort;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFrameColor(String frameColor) {
        this.frameColor = frameColor;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
