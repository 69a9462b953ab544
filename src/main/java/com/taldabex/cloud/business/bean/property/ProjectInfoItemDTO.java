/*
 * One project info item: background image, content, id, publish time, reading count, skip model
 * and title, all stored as strings with no parsing or checks. Items are carried in the lists held
 * by ProjectInfoDTO and ProjectInfoListDTO.
 */
package com.taldabex.cloud.business.bean.property;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ProjectInfoItemDTO extends BaseBean {

    private String bgImg;
    private String content;

    private String projectInfoId;
    /**
     * Kept as text; nothing here parses or validates the time format.
     */
    private String publishTime;
    /**
     * A count stored as a string, so numeric comparison or incrementing needs parsing by the
     * caller.
     */
    private String readingCount;
    /**
     * Stored as received; this bean does not interpret the value.
     */
    private String skipModel;
    private String title;


    public String getBgImg() {
        return bgImg;
    }

    public String getContent() {
        return content;
    }

    public String getProjectInfoId() {
        return projectInfoId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getReadingCount() {
        return readingCount;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public String getTitle() {
        return title;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProjectInfoId(String projectInfoId) {
        this.projectInfoId = projectInfoId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setReadingCount(String readingCount) {
        this.readingCount = readingCount;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
