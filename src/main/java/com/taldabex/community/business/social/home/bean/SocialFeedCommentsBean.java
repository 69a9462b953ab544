/*
 * Holds one comment on a feed: its id, the feed it belongs to, text, time, and two SocialUserBean
 * references. There is no logic beyond getters and setters.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SocialFeedCommentsBean extends BaseBean {

    private String commentId;
    private String feedId;
    private String commentContent;
    /**
     * Kept as a String, unlike the long time fields in SocialFeedPraisesBean and
     * SocialNoticeFeedReply, so any parsing or formatting is up to the caller.
     */
    private String commentTime;
    private SocialUserBean sendUser;
    /**
     * A second SocialUserBean, separate from sendUser. It is null when never set.
     */
    private SocialUserBean parentUser;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public SocialUserBean getSendUser() {
        return sendUser;
    }

    public void setSendUser(SocialUserBean sendUser) {
        this.sendUser = sendUser;
    }

    public SocialUserBean getParentUser() {
        return parentUser;
    }

    public void setParentUser(SocialUserBean parentUser) {
        this.parentUser = parentUser;
    }
}
