/*
 * Plain data holder for a user: id, display name and head image URL, each a string with a getter
 * and setter and no checks, so any field may be null.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class NewSocialBlackBean extends BaseBean {

    private String userId;
    private String userName;
    private String userHeadImageUrl;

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
}
