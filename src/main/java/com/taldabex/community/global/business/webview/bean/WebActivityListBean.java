/*
 * Holds one entry of WebActivityBean's activityH5InfoDtos list as three strings, each null until
 * set.
 */
package com.taldabex.community.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One page of a list of web activities: its title, time and address.
 */
public class WebActivityListBean extends BaseBean {

    private String activityTitle;
    /**
     * The time arrives as free text, not a date type, so it can only be shown or parsed as the
     * server wrote it.
     */
    private String activityTime;
    /**
     * The address of the page to open for this entry.
     */
    private String activityUrl;

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
