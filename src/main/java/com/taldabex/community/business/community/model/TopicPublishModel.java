/*
 * Collects the fields of a topic to publish at NeighborApi.publishTopic, with a BaseBean result.
 * Two bulk setters fill the common fields for two cases: setPublishParams for a tagged topic and
 * setFollowParams for a topic tied to a parent. The remaining fields have their own setters. No
 * setter clears fields it does not name, so values from earlier calls stay in place.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class TopicPublishModel extends QDBaseDataModel<BaseBean> {
    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getTopicImage.
     */
    private List<String> topicImage;
    private String videoUrl;
    private String tagId;
    /**
     * This is boxed, so setSubTopicType can leave it null, while both bulk setters always give it
     * a value.
     */
    private Integer subTopicType;
    private String topicTitle;
    private String topicContent;
    private String secondHandPrice;//二手价格
    /**
     * secondHandNew and localProjectOnly are ints that stay 0 until set.
     */
    private int secondHandNew;//二手是否是新品
    private int localProjectOnly;//楼盘可见
    private String parentTopicId;


    @Override
    protected String Url() {
        return NeighborApi.publishTopic;
    }

    @Override
    protected String Key() {
        return "noParser";
    }

    public int getLocalProjectOnly() {
        return localProjectOnly;
    }

    public String getParentTopicId() {
        return parentTopicId;
    }

    public int getSecondHandNew() {
        return secondHandNew;
    }

    public String getSecondHandPrice() {
        return secondHandPrice;
    }


    public Integer getSubTopicType() {
        return subTopicType;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public List<String> getTopicImage() {
        return topicImage;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Sets images, content, parent id and sub type. tagId and topicTitle keep whatever was set
     * before, for example a tagId left by an earlier setPublishParams.
     */
    public void setFollowParams(List<String> topicImage, String topicContent, String parentTopicId, int subTopicType) {
        this.topicImage = topicImage;
        this.topicContent = topicContent;
        this.parentTopicId = parentTopicId;
        this.subTopicType = subTopicType;
    }

    public void setLocalProjectOnly(int localProjectOnly) {
        this.localProjectOnly = localProjectOnly;
    }

    public void setParentTopicId(String parentTopicId) {
        this.parentTopicId = parentTopicId;
    }




    /**
     * Forces subTopicType to 5 regardless of any earlier setSubTopicType, and leaves parentTopicId
     * unchanged.
     */
    public void setPublishParams(List<String> topicImage, String topicContent, String tagId){
        this.topicImage = topicImage;
        this.topicContent = topicContent;
        this.tagId = tagId;
        this.subTopicType = 5;
    }

    public void setSecondHandNew(int secondHandNew) {
        this.secondHandNew = secondHandNew;
    }

    public void setSecondHandPrice(String secondHandPrice) {
        this.secondHandPrice = secondHandPrice;
    }

    public void setSubTopicType(Integer subTopicType) {
        this.subTopicType = subTopicType;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public void setTopicImage(List<String> topicImage) {
        this.topicImage = topicImage;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
