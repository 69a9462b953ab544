/*
 * Holds one activity's detail data for a post as plain fields with getters and setters, and
 * derives one value, the remaining capacity, from the total and enrolled counts. The start and end
 * times are boxed Long fields written through both long and Long setter overloads, while their
 * getters return primitive long, so a caller should set them before reading. The int status codes
 * line up with the enums in CommunityActiveEnums: step with ActiveStatus, enrollStatus with
 * EnrollStatus and joinStatus with JoinStatus.
 */
package com.taldabex.community.business.community.bean.postsdetail;

import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ActivityDetailBean extends BaseBean {
    private String addr; //活动地址
    private String amount; //活动费用
    private String consumes; //费用说明
    private List<ActivitySessionBean> activitySessionDtoList; //活动场次
    private int activityTotalCount; //活动总数目
    private Long endTime;//活动结束时间时间类型为时间戳
    private int enrollCount;//报名人数
    private int enrollStatus;//报名状态，0：未报满 1:已报满
    private String invitedPerson;//总人数  可为空 为空的时候 页面展示无限
    private int joinStatus;//用户报名状态 0:未报名 1:已报名
    private int limitCountPer;//每人报名限制人数
    private List<BriefMember> memberList;//帖子活动信息的报名用户信息的展示，例如，报名用户的头像列表展示
    private String skipModel;//跳转类型
    private Long startTime;//活动时间时间类型为时间戳
    private int step;//活动状态 0:报名中 1:已开始 2:已结束
    private Long surplusTime;//距离开始时间{或截止报名时间} 单位秒
    private String latitude;//帖子活动发布的地点纬度信息
    private String longitude;//帖子活动发布的地点经度信息


    public List<ActivitySessionBean> getActivitySessionDtoList() {
        return activitySessionDtoList;
    }

    public int getActivityTotalCount() {
        return activityTotalCount;
    }

    public String getAddr() {
        return addr;
    }

    public String getAmount() {
        return amount;
    }

    public String getConsumes() {
        return consumes;
    }

    /**
     * Unboxes the Long field, so this throws NullPointerException if endTime was never set or was
     * set to null through the Long overload.
     */
    public long getEndTime() {
        return endTime;
    }

    public int getEnrollCount() {
        return enrollCount;
    }

    public int getEnrollStatus() {
        return enrollStatus;
    }

    public String getInvitedPerson() {
        return invitedPerson;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLimitCountPer() {
        return limitCountPer;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<BriefMember> getMemberList() {
        return memberList;
    }

    public String getSkipModel() {
        return skipModel;
    }

    /**
     * Same unboxing as getEndTime: a null startTime throws NullPointerException here rather than
     * returning zero.
     */
    public long getStartTime() {
        return startTime;
    }

    public int getStep() {
        return step;
    }

    /**
     * Remaining places are derived, not stored: with activityTotalCount 50 and enrollCount 48 this
     * returns 2. Nothing clamps the result, so it goes negative when enrollCount exceeds the
     * total, and it is 0 when neither count has been set.
     */
    public int getSurplusCount() {
        return activityTotalCount - enrollCount;
    }

    /**
     * Unlike the start and end getters this returns the boxed Long, so null passes through to the
     * caller.
     */
    public Long getSurplusTime() {
        return surplusTime;
    }

    public void setActivitySessionDtoList(List<ActivitySessionBean> activitySessionDtoList) {
        this.activitySessionDtoList = activitySessionDtoList;
    }

    public void setActivityTotalCount(int activityTotalCount) {
        this.activityTotalCount = activityTotalCount;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setConsumes(String consumes) {
        this.consumes = consumes;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEnrollCount(int enrollCount) {
        this.enrollCount = enrollCount;
    }

    public void setEnrollStatus(int enrollStatus) {
        this.enrollStatus = enrollStatus;
    }

    public void setInvitedPerson(String invitedPerson) {
        this.invitedPerson = invitedPerson;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLimitCountPer(int limitCountPer) {
        this.limitCountPer = limitCountPer;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMemberList(List<BriefMember> memberList) {
        this.memberList = memberList;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setSurplusTime(Long surplusTime) {
        this.surplusTime = surplusTime;
    }

    /**
     * Overload taking a boxed Long; unlike setEndTime(long) it can store null, which getEndTime
     * then cannot unbox.
     */
    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }


    /**
     * Boxed counterpart of setStartTime(long), writing the same field and accepting null.
     */
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

}
