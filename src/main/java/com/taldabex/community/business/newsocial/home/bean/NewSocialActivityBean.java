/*
 * Holds the activity-home activity data as plain fields with no logic: counts, status codes, a
 * member list and an end time. Each field is read and written only through its own getter and
 * setter pair.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 描述: 活动首页活动信息
 */
public class NewSocialActivityBean extends BaseBean {
    /**
     * Fixed version id used when instances are serialized; changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = -7621144655319706110L;
    /**
     * The int fields default to 0 when never set, so a status of 0 cannot be told apart from an
     * unset one.
     */
    private int enrollCount;//报名人数
    private int enrollStatus;//报名状态
    private int activityTotalCount;//活动发布数量
    /**
     * Stored and returned by reference with no copy, so changes a caller makes to the list are
     * seen through this bean; it is null unless set.
     */
    private List<NewSocialMemberInfoBean> memberList;//成员列表
    /**
     * Kept as a raw long with no conversion here, so its unit is whatever the setter's caller
     * supplies.
     */
    private long endTime;//活动报名前端截止时间
    private int joinStatus;//加入群聊状态
    private int gcRoomStatus;//活动详情跳转群聊状态

    public int getEnrollCount() {
        return enrollCount;
    }

    public void setEnrollCount(int enrollCount) {
        this.enrollCount = enrollCount;
    }

    public int getEnrollStatus() {
        return enrollStatus;
    }

    public void setEnrollStatus(int enrollStatus) {
        this.enrollStatus = enrollStatus;
    }

    public List<NewSocialMemberInfoBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<NewSocialMemberInfoBean> memberList) {
        this.memberList = memberList;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getActivityTotalCount() {
        return activityTotalCount;
    }

    public void setActivityTotalCount(int activityTotalCount) {
        this.activityTotalCount = activityTotalCount;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public int getGcRoomStatus() {
        return gcRoomStatus;
    }

    public void setGcRoomStatus(int gcRoomStatus) {
        this.gcRoomStatus = gcRoomStatus;
    }
}
