/*
 * Describes a member in brief: a user id and a member id, a name, an avatar, a type, a signature,
 * a person count, a skip model, a creation time and a oneSelf flag. Every field is kept as given
 * behind plain accessors.
 */
package com.taldabex.community.business.community.bean.brief;

import com.selvevio.sdk.framework.bean.BaseBean;

public class BriefMember extends BaseBean {
    /**
     * userId and memberId are two separate fields, and setting one never changes the other.
     */
    private String userId;
    private String memberId;
    private String memberName;
    private String memberAvatar;
    /**
     * memberType is a String here, while ActivityPiazzaDTO keeps its memberType as an Integer, so
     * the two cannot be compared without converting one of them.
     */
    private String memberType;
    private String memberSignature;
    /**
     * personCount, createTime and oneSelf are primitives, so they read 0, 0 and false until set
     * and are never null.
     */
    private int personCount;
    private String skipModel;
    private long createTime;
    private boolean oneSelf;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getMemberSignature() {
        return memberSignature;
    }

    public void setMemberSignature(String memberSignature) {
        this.memberSignature = memberSignature;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isOneSelf() {
        return oneSelf;
    }

    public void setOneSelf(boolean oneSelf) {
        this.oneSelf = oneSelf;
    }
}
