/*
 * Carries the values for one points block: a title and description, two navigation strings, a
 * count of unfinished tasks and today's sign-in status. Each value is read and written through a
 * getter and setter with no checks.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class IntegralBlock extends BaseBean {

    private String taskListSkipModel;
    private String signInSkipModel;
    private String title;
    private String desc;
    /**
     * A primitive int, so an unset count reads as 0, the same as a count that really is zero.
     */
    private int unFinishedTaskCount;
    /**
     * Also an int that reads as 0 when never set. This class gives no meaning to any value and
     * does no range check.
     */
    private int todaySignInStatus;

    public String getDesc() {
        return desc;
    }

    public String getSignInSkipModel() {
        return signInSkipModel;
    }

    public String getTaskListSkipModel() {
        return taskListSkipModel;
    }

    public String getTitle() {
        return title;
    }

    public int getTodaySignInStatus() {
        return todaySignInStatus;
    }

    public int getUnFinishedTaskCount() {
        return unFinishedTaskCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSignInSkipModel(String signInSkipModel) {
        this.signInSkipModel = signInSkipModel;
    }

    public void setTaskListSkipModel(String taskListSkipModel) {
        this.taskListSkipModel = taskListSkipModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodaySignInStatus(int todaySignInStatus) {
        this.todaySignInStatus = todaySignInStatus;
    }

    public void setUnFinishedTaskCount(int unFinishedTaskCount) {
        this.unFinishedTaskCount = unFinishedTaskCount;
    }
}
