/*
 * One reply notice: the topic it belongs to (id, image, content), the comment text, a reply time,
 * a type, skipModel, and two member beans held in sMember and rMember, each with a plain getter
 * and setter.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class NewSocialNoticeReplyBean extends BaseBean {

    private String topicId;
    private String topicImg;
    private String topicContent;
    private String commentContent;
    /**
     * A boxed Long, so it is null when absent and must be checked before unboxing.
     */
    private Long replyTime;
    /**
     * A primitive int defaulting to 0, so 0 cannot be told apart from a type that was never set.
     */
    private int type;
    private String skipModel;
    private NewSocialMemberBean sMember;
    private NewSocialMemberBean rMember;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public Long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(Long replyTime) {
        this.replyTime = replyTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public NewSocialMemberBean getsMember() {
        return sMember;
    }

    public void setsMember(NewSocialMemberBean sMember) {
        this.sMember = sMember;
    }

    public NewSocialMemberBean getrMember() {
        return rMember;
    }

    public void setrMember(NewSocialMemberBean rMember) {
        this.rMember = rMember;
    }
}
