/*
 * Holds one project-life news topic: an activity address and time span, a creation time, a hot
 * flag, tags, a skipModel and topic details. Beyond plain accessors, it builds a display string
 * for the activity period from the two boxed time fields. It picks a layout with hours and minutes
 * when both times format to the same string, and a date-only layout otherwise.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.util.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeProjectLifeNewsBean extends BaseBean {

    private String activityAddress;
    /**
     * Milliseconds as passed to new Date. These are boxed, so they are null until set, and
     * getActivityTimeStr needs both times to be non-null because it unboxes them.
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
     * Starts at 0 rather than null, so getTopicType returns 0 until set; only setTopicType(null)
     * makes it null.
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

    /**
     * Compares the two times through DateFormatter.format and picks a layout; SimpleDateFormat
     * renders them in the default time zone. For example, a start at 09:00 and an end at 11:30
     * whose DateFormatter strings match give the start's MM/dd followed by 09:00~11:30. When the
     * strings differ, only the two MM/dd values are shown.
     */
    public String getActivityTimeStr(){

        //开始时间 结束时间相同
        if(DateFormatter.format(activityStartTime).equals(DateFormatter.format(activityEndTime))){
            SimpleDateFormat startSimpleDate = new SimpleDateFormat("MM/dd HH:mm");
            SimpleDateFormat endSimpleDate = new SimpleDateFormat("HH:mm");
            return startSimpleDate.format(new Date(activityStartTime))+"~"+endSimpleDate.format(new Date(activityEndTime));
        }

        // In the date-only layout, hours and minutes are dropped from both ends, so a span across
        // days shows just two MM/dd values joined by ~.
        SimpleDateFormat startSimpleDate = new SimpleDateFormat("MM/dd");
        SimpleDateFormat endSimpleDate = new SimpleDateFormat("MM/dd");
        return startSimpleDate.format(new Date(activityStartTime))+"~"+endSimpleDate.format(new Date(activityEndTime));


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
}
