/*
 * Describes one news item in brief: its id, title, type, a single image URL, a time text, a skip
 * model and a new flag.
 */
package com.taldabex.community.business.community.bean.brief;

import com.selvevio.sdk.framework.bean.BaseBean;

public class BriefNewsInfo extends BaseBean {
    private String id;
    private String title;
    private String newsType;
    private String imgUrl;
    /**
     * dataTime is a String, not a long like the publishTime fields in BriefTopicInfo and
     * EncyclopediaRecommendBean.
     */
    private String dataTime;
    private String skipModel;
    private boolean isNew;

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

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    /**
     * The boolean field is named isNew, and with the accessors isNew and setNew, JavaBean naming
     * treats the property as new.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
