/*
 * Holds an activity's id, its numeric status and two related strings, all as getter and setter
 * pairs with no logic.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SocialActivityPropertyBean extends BaseBean {

    private String activityId;
    /**
     * Boxed Integer, so an absent status stays null. Unboxing it into an int would throw
     * NullPointerException, so callers must check for null first.
     */
    private Integer activityStatus;
    private String relevancyName;
    private String relevancyProperty;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public Integer getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(Integer activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getRelevancyName() {
        return relevancyName;
    }

    public void setRelevancyName(String relevancyName) {
        this.relevancyName = relevancyName;
    }

    public String getRelevancyProperty() {
        return relevancyProperty;
    }

    public void setRelevancyProperty(String relevancyProperty) {
        this.relevancyProperty = relevancyProperty;
    }
}
