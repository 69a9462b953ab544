/*
 * Plain data holder for a user's name, head image address, signature and the isFreeze value, with
 * getters and setters and no logic.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class NewSocialUserBean extends BaseBean {

    private String userName;
    private String userHeadImageUrl;
    private String userSign;
    /**
     * An int rather than a boolean, never checked here; it reads 0 until set, so callers comparing
     * it must treat an unset bean as 0.
     */
    private int isFreeze;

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

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public int getIsFreeze() {
        return isFreeze;
    }

    public void setIsFreeze(int isFreeze) {
        this.isFreeze = isFreeze;
    }
}
