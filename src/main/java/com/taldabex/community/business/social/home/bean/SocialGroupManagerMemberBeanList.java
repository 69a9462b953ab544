/*
 * One group member's id, name, head image URL and a member type.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SocialGroupManagerMemberBeanList extends BaseBean {

    private String userId;
    private String userName;
    private String userHeadImageUrl;
    /**
     * Boxed Integer, which may be null. The same-named field in SocialInterestIMGroupBean is a
     * String, so values cannot be compared across the two without conversion.
     */
    private Integer gcMemberType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImageUrl() {
        return userHeadImageUrl;
    }

    public void setUserHeadImageUrl(String userHeadImageUrl) {
        this.userHeadImageUrl = userHeadImageUrl;
    }

    public Integer getGcMemberType() {
        return gcMemberType;
    }

    public void setGcMemberType(Integer gcMemberType) {
        this.gcMemberType = gcMemberType;
    }
}
