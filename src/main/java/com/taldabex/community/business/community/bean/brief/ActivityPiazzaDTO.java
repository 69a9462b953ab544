/*
 * Describes one activity entry as a board lists it. It holds an id, a name, a description, a top
 * image, an address, amount and consumes text, counts, status codes, a member type, a share URL, a
 * skip model, three times, a step, user image URLs and an involved flag. There are only accessors;
 * the primitive fields read 0 or false until set, while the boxed Integer and Long fields read
 * null.
 */
package com.taldabex.community.business.community.bean.brief;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ActivityPiazzaDTO extends BaseBean {
    private String id;
    private String activityName;
    /**
     * The field itself is named getActivityDesc, so its accessors come out as getGetActivityDesc
     * and setGetActivityDesc.
     */
    private String getActivityDesc;
    private String topImg;
    private String addr;
    /**
     * amount and consumes are strings kept as given; nothing here parses them as numbers.
     */
    private String amount;
    private String consumes;
    private int activityTotalCount;
    /**
     * coldBootNo, enrollCount and memberType are boxed Integers and can be null, and unboxing any
     * of them to int without a check throws NullPointerException.
     */
    private Integer coldBootNo;
    private Integer enrollCount;
    /**
     * enrollStatus and joinStatus are plain ints, so an unset status reads 0.
     */
    private int enrollStatus;
    private int joinStatus;
    private int likeCount;
    private Integer memberType;
    private String shareUrl;
    private String skipModel;
    /**
     * The three times are boxed Longs that can be null, and nothing here relates them to each
     * other or derives one from another.
     */
    private Long startTime;
    private Long endTime;
    private Long surplusTime;
    /**
     * A plain int that reads 0 until set.
     */
    private int step;
    /**
     * A list of image strings, null until set.
     */
    private List<String> userImages;
    private boolean involved;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getGetActivityDesc() {
        return getActivityDesc;
    }

    public void setGetActivityDesc(String getActivityDesc) {
        this.getActivityDesc = getActivityDesc;
    }

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getConsumes() {
        return consumes;
    }

    public void setConsumes(String consumes) {
        this.consumes = consumes;
    }

    public int getActivityTotalCount() {
        return activityTotalCount;
    }

    public void setActivityTotalCount(int activityTotalCount) {
        this.activityTotalCount = activityTotalCount;
    }

    public Integer getColdBootNo() {
        return coldBootNo;
    }

    public void setColdBootNo(Integer coldBootNo) {
        this.coldBootNo = coldBootNo;
    }

    public Integer getEnrollCount() {
        return enrollCount;
    }

    public void setEnrollCount(Integer enrollCount) {
        this.enrollCount = enrollCount;
    }

    public int getEnrollStatus() {
        return enrollStatus;
    }

    public void setEnrollStatus(int enrollStatus) {
        this.enrollStatus = enrollStatus;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(Long surplusTime) {
        this.surplusTime = surplusTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public List<String> getUserImages() {
        return userImages;
    }

    public void setUserImages(List<String> userImages) {
        this.userImages = userImages;
    }

    public boolean isInvolved() {
        return involved;
    }

    public void setInvolved(boolean involved) {
        this.involved = involved;
    }
}
