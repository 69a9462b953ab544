/*
 * Collects the inputs for publishing an activity: text fields, a range level and the ids that
 * depend on it, begin and end times, a limit on places, a mobile number and attached files. The
 * field comments mark which values are required and which depend on the range level. No setter or
 * getter enforces any of these rules, and every value is stored as passed.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.io.File;

public class PublishActivityReqData extends BaseBean {

    //# 话题主题
//该字段必填
    private String activityTitle;
//# 范围类型 0小区，1项目 2-品牌，不可空

    private String rangeLevel;
//# 话题类型
//该字段必填

    private int subTopicType;
//# 当活动图片
//不可空

    private String images;
//# 活动内容

    private String activityContent;
//# 活动圈兴趣分类Id
//范围类型是品牌时，必须

    private String interestTagId;
//# 范围类型是地域类型时 项目id , 不可空

    private String projectId;
//# 活动地址

    private String activityAddr;
//# 活动开始时间

    private long activityBeginTime;
//# 活动结束时间

    private long activityEndTime;
//# 活动名额

    private int activityLimitNum;

    private String mobile;

    /**
     * Holds the attachment array by reference. The setter keeps the caller's array, so later
     * changes to that array show through getFiles.
     */
    private File[] files;

    public String getActivityAddr() {
        return activityAddr;
    }

    /**
     * The begin and end times are longs that read 0 when unset. Their setters accept any value,
     * including an end earlier than the begin.
     */
    public long getActivityBeginTime() {
        return activityBeginTime;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    /**
     * An int that reads 0 when never set. The setter takes any value, negatives included.
     */
    public int getActivityLimitNum() {
        return activityLimitNum;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public File[] getFiles() {
        return files;
    }

    public String getImages() {
        return images;
    }

    public String getInterestTagId() {
        return interestTagId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * rangeLevel is held as a String even though its documented options are small numbers, so
     * callers pass those numbers as text.
     */
    public String getRangeLevel() {
        return rangeLevel;
    }

    public int getSubTopicType() {
        return subTopicType;
    }

    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }

    public void setActivityBeginTime(long activityBeginTime) {
        this.activityBeginTime = activityBeginTime;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityLimitNum(int activityLimitNum) {
        this.activityLimitNum = activityLimitNum;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setFiles(File[] files) {
        this.files = files;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setInterestTagId(String interestTagId) {
        this.interestTagId = interestTagId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRangeLevel(String rangeLevel) {
        this.rangeLevel = rangeLevel;
    }

    public void setSubTopicType(int subTopicType) {
        this.subTopicType = subTopicType;
    }
}
