/*
 * Holds one project-life topic with the same fields as HomeProjectLifeNewsBean. Instead of a
 * time-span formatter, it offers one check of whether topicType maps to the Encyclopedia entry of
 * CommunityTopicTypeEnum. All other members are plain accessors.
 */
package com.taldabex.community.business.home.bean.board;

import com.taldabex.community.business.community.enums.CommunityTopicTypeEnum;
import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeProjectLifeTopicBean extends BaseBean {

    private String activityAddress;
    /**
     * Kept as boxed Long values that are null until set; this class only stores them and never
     * formats them.
     */
    private Long activityEndTime;
    private Long activityStartTime;
    private long createTime;
    private boolean hot;
    private String interestTag;
    private String skipModel;
    private String topicId;
    private String topicImg;
    private String topicTitle;
    /**
     * Defaults to 0, so isBaiKeType passes 0 to CommunityTopicTypeEnum.instance unless a caller
     * sets another value or null.
     */
    private Integer topicType = 0;
    private String topicTypeName;

    public String getActivityAddress() {
        return activityAddress;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public Long getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(Long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public Long getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(Long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getInterestTag() {
        return interestTag;
    }

    public void setInterestTag(String interestTag) {
        this.interestTag = interestTag;
    }

    public boolean isHot() {
        return hot;

    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public Integer getTopicType() {
        return topicType;
    }

    public void setTopicType(Integer topicType) {
        this.topicType = topicType;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    /**
     * Returns true only when topicType is non-null and CommunityTopicTypeEnum.instance maps it to
     * Encyclopedia. The null check runs first, so after setTopicType(null) the result is false
     * without calling instance. Any other code goes through the enum, and any result other than
     * Encyclopedia gives false.
     */
    public boolean isBaiKeType(){

        if(null != topicType && CommunityTopicTypeEnum.instance(topicType) == CommunityTopicTypeEnum.Encyclopedia ){

            return true;
        }

        return false;
    }


}
