/*
 * Holds the result of a family-pay check: an int status, a message, and a member record whose
 * fields are all strings. Setters and getters store and return values as given, with no checks or
 * defaults.
 */
package com.taldabex.community.business.mine.walletEmotion.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class FamilyPayCheckBean extends BaseBean{

    /**
     * Null until set, so reading member fields needs a null check first.
     */
    private MemberEntity member;
    private String message;
    /**
     * Stays 0 when never set; the code here gives no meaning to particular values.
     */
    private int status;

    public void setMember(MemberEntity member) {
        this.member = member;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MemberEntity getMember() {
        return member;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Static nested, so it can be created without an outer FamilyPayCheckBean instance. Like its
     * outer class, it extends BaseBean.
     */
    public static class MemberEntity extends BaseBean{

        private String memberAvatar;
        private String memberBirthday;
        private String memberGender;
        private String memberId;
        private String memberMobile;
        private String memberName;
        private String memberNickName;
        private String memberSignature;
        /**
         * Kept as a String like every other member field, including birthday and gender; nothing
         * here parses or validates them, so all of them stay null until set.
         */
        private String memberStatus;

        public void setMemberAvatar(String memberAvatar) {
            this.memberAvatar = memberAvatar;
        }

        public void setMemberBirthday(String memberBirthday) {
            this.memberBirthday = memberBirthday;
        }

        public void setMemberGender(String memberGender) {
            this.memberGender = memberGender;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMemberMobile(String memberMobile) {
            this.memberMobile = memberMobile;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public void setMemberSignature(String memberSignature) {
            this.memberSignature = memberSignature;
        }

        public void setMemberStatus(String memberStatus) {
            this.memberStatus = memberStatus;
        }

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public String getMemberBirthday() {
            return memberBirthday;
        }

        public String getMemberGender() {
            return memberGender;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberNickName() {
            return memberNickName;
        }

        public String getMemberSignature() {
            return memberSignature;
        }

        public String getMemberStatus() {
            return memberStatus;
        }
    }
}
