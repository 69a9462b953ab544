/*
 * Holds the referenced topic shown inside a post: a skip target, image, title and type, all
 * Strings stored and returned as given.
 */
package com.taldabex.community.business.community.bean.postsdetail;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 类的功能描述：话题引用类<br>
 */
public class ReferenceTopicBean extends BaseBean {
    private String skipModel;
    private String topicImage;
    private String topicTitle;
    private String topicType;

    public String getSkipModel() {
        return skipModel;
    }

    public String getTopicImage() {
        return topicImage;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    /**
     * The type is a String here, while TopicCommonDetailBean keeps topicType as an int, so moving
     * a value between them needs a conversion.
     */
    public String getTopicType() {
        return topicType;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setTopicImage(String topicImage) {
        this.topicImage = topicImage;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }
}
