/*
 * Describes a topic in brief. It joins the author as a BriefMember and the tag as a TagBean with a
 * description, a single image, a publish time and a skip model.
 */
package com.taldabex.community.business.community.bean.brief;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.community.bean.TagBean;

public class BriefTopicInfo extends BaseBean {
    private BriefMember memberInfo;
    /**
     * A primitive long, so an unset time reads 0.
     */
    private long publishTime;
    private String skipModel;
    /**
     * The nested TagBean can give its name wrapped in # marks through getFormatTagName, and it is
     * null until set.
     */
    private TagBean tagInfo;
    private String topicDesc;
    private String topicImg;

    public BriefMember getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(BriefMember memberInfo) {
        this.memberInfo = memberInfo;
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

    public TagBean getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(TagBean tagInfo) {
        this.tagInfo = tagInfo;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }
}
