/*
 * One notice reply on a feed: the feed id, a type code, text, time, an image and the user who
 * triggered it.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SocialNoticeFeedReply extends BaseBean {

    private String feedId;
    /**
     * Primitive int, which reads 0 when never set; no values are defined in this class.
     */
    private int replyType;
    private String replyContent;
    /**
     * Primitive long, which defaults to 0; the unit is not set here.
     */
    private long replyTime;
    /**
     * Reuses SocialFeedImageBean, so it carries its own feedId separate from this bean's.
     */
    private SocialFeedImageBean feedImage;
    /**
     * May be null when never set, so read its fields only after checking.
     */
    private SocialUserBean triggerUser;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public SocialFeedImageBean getFeedImage() {
        return feedImage;
    }

    public void setFeedImage(SocialFeedImageBean feedImage) {
        this.feedImage = feedImage;
    }

    public SocialUserBean getTriggerUser() {
        return triggerUser;
    }

    public void setTriggerUser(SocialUserBean triggerUser) {
        this.triggerUser = triggerUser;
    }
}
