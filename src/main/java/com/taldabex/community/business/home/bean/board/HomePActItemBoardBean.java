/*
 * Holds one activity item's data as plain fields with getters and setters and no other logic.
 * Values enter only through the setters, and nothing in the class checks, converts or links them
 * to each other.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class HomePActItemBoardBean extends BaseBean {

    private String activityAddress;
    /**
     * The begin, end and create times are boxed Long, so each reads back null until it is set. No
     * unit or range is enforced here.
     */
    private Long activityBeginTime;
    private String activityDesc;
    private Long activityEndTime;
    private String activityId;
    private String activityTitle;
    /**
     * amount and cost are kept as strings, so this bean does no numeric parsing, rounding or
     * formatting of them.
     */
    private String amount;
    /**
     * coldBootNo and realJoinNo are boxed Integer and may be null. The primitive int fields such
     * as isFlagJoin, memberType and step default to 0 instead.
     */
    private Integer coldBootNo;
    private String content;
    private String cost;
    private Long createTime;
    /**
     * isFlagJoin is an int, not a boolean. Any value is accepted, and its accessors keep the
     * getIsFlagJoin and setIsFlagJoin names.
     */
    private int isFlagJoin;
    private int memberType;
    private Integer realJoinNo;
    private String shareUrl;
    private String skipNoWithJoin;
    private int step;
    /**
     * surplusTime is a boxed Long like the other time fields, so callers must handle null before
     * unboxing it.
     */
    private Long surplusTime;
    private String title;
    /**
     * userImages is null until set. After that, the list given to the setter is the same object
     * the getter hands back.
     */
    private List<String> userImages;

    private String imageUrl;
    /**
     * involved is a primitive boolean that defaults to false and is read through isInvolved. No
     * code in this class ties it to isFlagJoin.
     */
    private boolean involved;

    public boolean isInvolved() {
        return involved;
    }

    public void setInvolved(boolean involved) {
        this.involved = involved;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Long getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(Long surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public Long getActivityBeginTime() {
        return activityBeginTime;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public Long getActivityEndTime() {
        return activityEndTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getAmount() {
        return amount;
    }

    public Integer getColdBootNo() {
        return coldBootNo;
    }

    public String getContent() {
        return content;
    }

    public String getCost() {
        return cost;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public int getIsFlagJoin() {
        return isFlagJoin;
    }

    public int getMemberType() {
        return memberType;
    }

    public Integer getRealJoinNo() {
        return realJoinNo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSkipNoWithJoin() {
        return skipNoWithJoin;
    }

    public int getStep() {
        return step;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getUserImages() {
        return userImages;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public void setActivityBeginTime(Long activityBeginTime) {
        this.activityBeginTime = activityBeginTime;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setActivityEndTime(Long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setColdBootNo(Integer coldBootNo) {
        this.coldBootNo = coldBootNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setIsFlagJoin(int isFlagJoin) {
        this.isFlagJoin = isFlagJoin;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setRealJoinNo(Integer realJoinNo) {
        this.realJoinNo = realJoinNo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSkipNoWithJoin(String skipNoWithJoin) {
        this.skipNoWithJoin = skipNoWithJoin;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The reference is stored as is, so later changes to the caller's list show through
     * getUserImages.
     */
    public void setUserImages(List<String> userImages) {
        this.userImages = userImages;
    }
}
