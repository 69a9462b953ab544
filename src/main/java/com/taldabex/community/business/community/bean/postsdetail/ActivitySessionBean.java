/*
 * Holds one session of an activity with its enrollment limit and count, a selection flag, and two
 * values derived from the limit and count.
 */
package com.taldabex.community.business.community.bean.postsdetail;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 描述：活动场次
 */
public class ActivitySessionBean extends BaseBean {

    private int enrollCount; //场次报名人数
    private String id; //场次ID
    /**
     * Selection flag with no description of its own, read by isChecked and written by setChecked.
     */
    private boolean isChecked;
    private int limitCount; //场次限制报名人数
    private String title; //场次标题

    public int getEnrollCount() {
        return enrollCount;
    }

    public String getId() {
        return id;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getSurplusCount() {
        return limitCount - enrollCount;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * True when no places remain: a limit of 30 with 30 enrolled gives 0 and counts as full, and a
     * limit of 0 is full from the start.
     */
    public boolean isFullEnroll() {
        return (limitCount - enrollCount) <= 0;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEnrollCount(int enrollCount) {
        this.enrollCount = enrollCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
