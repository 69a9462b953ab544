/*
 * Gathers the fields sent with a new topic: text, tag and parent ids, a local-only flag, a
 * second-hand price and condition, and attached files. Every setter stores its argument as given,
 * and no method checks how fields combine, so required fields and their links are up to the
 * caller.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.io.File;

/**
 * 发布话题，请求体
 */

public class PublishReqData extends BaseBean {

    //正文
    private String content;

    //子话题类型
    private Integer subTopicType;

    //标签ID
    private String tagId;

    //标题
    private String topicTitle;

    //关联二手商品ID
    private String parentTopicId;

    //0否 1是
    private int localProjectOnly;

    //    想要的物品价格
    private String secondHandPrice;

    /**
     * A primitive int that reads 0 on a new object. The setter takes any value.
     */
    private int secondHandNew;

    /**
     * The array is held by reference, so changes to the caller's array after setFiles show through
     * getFiles.
     */
    private File[] files;

    public String getContent() {
        return content;
    }

    public File[] getFiles() {
        return files;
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

    /**
     * subTopicType is a boxed Integer and can be null, unlike localProjectOnly and secondHandNew,
     * which read 0 when never set.
     */
    public Integer getSubTopicType() {
        return subTopicType;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFiles(File[] files) {
        this.files = files;
    }

    public void setLocalProjectOnly(int localProjectOnly) {
        this.localProjectOnly = localProjectOnly;
    }

    public void setParentTopicId(String parentTopicId) {
        this.parentTopicId = parentTopicId;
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

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }
}
