/*
 * Carries every field of an activity to publish to ActivityApi.publishActivity, with a plain
 * BaseBean as the result type. The class fills in nothing itself: each value is set by its own
 * setter, stored as given without checks, and read back through the matching getter. Unset strings
 * stay null and unset numbers stay 0.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.ActivityApi;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ActivityPublishModel  extends QDBaseDataModel<BaseBean> {
    private String projectId;
    private String activityAddr;
    private String activityTitle;
    private String mobile;
    private String activityContent;
    private int subTopicType;
    private String interestTagId;
    private String images;
    /**
     * The begin and end times are set independently, and neither setter checks one against the
     * other.
     */
    private long activityBeginTime;
    private long activityEndTime;
    /**
     * Stays 0 until setActivityLimitNum is called.
     */
    private int activityLimitNum;
    private String rangeLevel;


    @Override
    protected String Url() {
        return ActivityApi.publishActivity;
    }

    /**
     * Returns "noParser". BaseBean models in this package differ here, since DeleteTopicModel and
     * EnrollModel return "data", so the result type alone does not decide this key.
     */
    @Override
    protected String Key() {
        return "noParser";
    }

    public String getActivityAddr() {
        return activityAddr;
    }

    public long getActivityBeginTime() {
        return activityBeginTime;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public int getActivityLimitNum() {
        return activityLimitNum;
    }

    public String getActivityTitle() {
        return activityTitle;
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

    public String getRangeLevel() {
        return rangeLevel;
    }

    public int getSubTopicType() {
        return subTopicType;
    }

    /**
     * Setters take values as they are, with no trimming or null checks, and may be called in any
     * order.
     */
    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }

    /**
     * Takes a raw long and converts no units, so getActivityBeginTime returns exactly the caller's
     * value.
     */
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
