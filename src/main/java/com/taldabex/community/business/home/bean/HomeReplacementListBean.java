/*
 * Holds one feed entry: the feed image, the user's head image address, the feed content, a
 * community name and an interval. All are Strings, passed through plain getters and setters with
 * no checks, and any of them may be null.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeReplacementListBean extends BaseBean {

    private String feedImage;
    private String userHeadImageUrl;
    private String feedContent;
    private String communityName;
    /**
     * A String, not a number or time type, so it can be shown as given, but any arithmetic on it
     * needs parsing first.
     */
    private String interval;

    public String getFeedImage() {
        return feedImage;
    }

    public void setFeedImage(String feedImage) {
        this.feedImage = feedImage;
    }

    public String getUserHeadImageUrl() {
        return userHeadImageUrl;
    }

    public void setUserHeadImageUrl(String userHeadImageUrl) {
        this.userHeadImageUrl = userHeadImageUrl;
    }

    public String getFeedContent() {
        return feedContent;
    }

    public void setFeedContent(String feedContent) {
        this.feedContent = feedContent;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }
}
