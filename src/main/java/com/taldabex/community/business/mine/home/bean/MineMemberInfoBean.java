/*
 * Keeps the member's own profile as text properties plus a home situation name and index, with
 * plain getters and setters. Its one computed answer, getDefaultMemberAvatarRes, picks a bundled
 * avatar picture from memberGender, so that field decides the placeholder shown. No field is
 * checked when set.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.R;

/**
 * The member's own information; memberGender is "1" male, "0" female, anything else unsaid; memberBirthday is milliseconds as text.
 */
public class MineMemberInfoBean extends BaseBean {

    private String memberId;
    private String memberName;
    private String memberNickName;
    private String memberMobile;
    private String memberAvatar;
    private String memberGender;
    private String memberBirthday;
    private String memberSignature;
    private String homeSituation;
    /**
     * Integer, so an unset index stays null; nothing here keeps it matched to homeSituation.
     */
    private Integer homeSituationIndex;

    /** The default avatar picture of the member's gender, shown while none is set or loaded. */
    public int getDefaultMemberAvatarRes() {
        // Checks "1" before "0" and calls equals on the literal so a null gender does not throw;
        // for example "1" gives the male picture and "0" the female one.
        if ("1".equals(memberGender)) {
            return R.drawable.community_icon_header_male_default;
        } else if ("0".equals(memberGender)) {
            return R.drawable.community_icon_header_female_default;
        }
        // Reached for null, empty or any other text such as "2", which all give the neutral empty
        // head picture.
        return R.drawable.common_img_head_empty;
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

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    /**
     * Returns the raw gender text; getDefaultMemberAvatarRes is the place that interprets it.
     */
    public String getMemberGender() {
        return memberGender;
    }

    public void setMemberGender(String memberGender) {
        this.memberGender = memberGender;
    }

    /**
     * Returns the birthday text as stored; turning it into a date is left to the caller.
     */
    public String getMemberBirthday() {
        return memberBirthday;
    }

    public void setMemberBirthday(String memberBirthday) {
        this.memberBirthday = memberBirthday;
    }

    public String getMemberSignature() {
        return memberSignature;
    }

    public void setMemberSignature(String memberSignature) {
        this.memberSignature = memberSignature;
    }

    public String getHomeSituation() {
        return homeSituation;
    }

    public void setHomeSituation(String homeSituation) {
        this.homeSituation = homeSituation;
    }

    public Integer getHomeSituationIndex() {
        return homeSituationIndex;
    }

    public void setHomeSituationIndex(Integer homeSituationIndex) {
        this.homeSituationIndex = homeSituationIndex;
    }
}
