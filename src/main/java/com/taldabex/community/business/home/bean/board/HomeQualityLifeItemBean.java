/*
 * Holds one entry of a quality-life board: a title, a description, an image, a recommend id, a tag
 * name, a skipModel and an end time, each with a plain getter and setter.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeQualityLifeItemBean extends BaseBean {

    private String desc;
    /**
     * This is a primitive long, so an unset end time reads as 0 rather than null, and callers
     * cannot tell an unset value from an explicit 0.
     */
    private long endTime;
    private String img;
    private String recommendId;
    private String skipModel;
    private String tagName;
    private String title;

    public String getDesc() {
        return desc;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImg() {
        return img;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
