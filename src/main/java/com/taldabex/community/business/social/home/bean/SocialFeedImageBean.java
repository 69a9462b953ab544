/*
 * Holds one feed image's feed id, URL and an int page value as a getter and setter bean.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SocialFeedImageBean extends BaseBean {

    private String feedId;
    private String imageUrl;
    /**
     * Primitive int that reads 0 when never set.
     */
    private int currentPage;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
