/*
 * Describes a recommended encyclopedia topic: its title, type name, publish time, skip model and a
 * list of images.
 */
package com.taldabex.community.business.community.bean.postsdetail;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class EncyclopediaRecommendBean extends BaseBean {
    private String topicTitle;
    private String typeName;
    /**
     * A primitive long, so an unset time reads 0 rather than null.
     */
    private long publishTime;
    private String skipModel;
    /**
     * A list of image strings, unlike the single topicImg string in BriefTopicInfo, and null until
     * set.
     */
    private List<String> topicImage;

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public List<String> getTopicImage() {
        return topicImage;
    }

    public void setTopicImage(List<String> topicImage) {
        this.topicImage = topicImage;
    }
}
