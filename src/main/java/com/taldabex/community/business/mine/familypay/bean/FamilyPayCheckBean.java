/*
 * Holds the reply of a family payment check: an int status, a message string and an optional
 * member record that describes one account by avatar, birthday, gender, id, mobile, names,
 * signature and status. Both classes are plain BaseBean holders whose getters return exactly what
 * the matching setter stored, with no conversion or defaulting, so each String field stays null
 * and status stays 0 until set.
 */
package com.taldabex.community.business.mine.familypay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class FamilyPayCheckBean extends BaseBean{

    /**
     * Null when no member record was set, so check it before reading member details.
     */
    private MemberEntity member;
    private String message;
    /**
     * Primitive int, so a value that was never set reads as 0 and can't be told apart from a
     * status explicitly set to 0.
     */
    private int status;

    public MemberEntity getMember() {
        return member;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setMember(MemberEntity member) {
        this.member = member;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }



    /**
     * Static nested, so it can be built without an outer FamilyPayCheckBean instance. All nine
     * fields are Strings, including birthday, gender and status, so any parsing of those values is
     * left to the caller.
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
         * Separate from the outer int status: this one is a String held on the member itself.
         */
        private String memberStatus;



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


    }
}
