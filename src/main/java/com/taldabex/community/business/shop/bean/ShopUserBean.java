/*
 * Holds a user's id, name and head image URL as strings, the same three fields
 * ShopGoodsBuyUserBean has besides its communityName; each is returned as stored.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The user shown beside a goods evaluation: id, name and head image.
 */
public class ShopUserBean extends BaseBean {
    private static final long serialVersionUID = 1L;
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
