package com.taldabex.community.global.im.bean;

/**
 * An IM user as the server's user query answers it: id, name and head image.
 */
public class AppUserInfo {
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
