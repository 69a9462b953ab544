/*
 * Holds the brief activity settings that the publish model passes to addTopic: an end time that
 * starts at 0 rather than null, and a total count of places.
 */
package com.taldabex.community.business.newsocial.publish.bean;

/**
 * 说明 ：简要活动参数bean
 */

public class NewSocialBriefActivityBean {

    private Long endTime = 0L; //活动截至时间
    private int activityTotalCount;  //活动名额

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public int getActivityTotalCount() {
        return activityTotalCount;
    }

    public void setActivityTotalCount(int activityTotalCount) {
        this.activityTotalCount = activityTotalCount;
    }
}
