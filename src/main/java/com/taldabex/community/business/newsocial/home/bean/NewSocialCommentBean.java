/*
 * Carries the state of one comment being written: the post, the parent comment id, the text, the
 * position and the name replied to. The constructor sets everything except the content, which is
 * filled in later through setCommentContent.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 描述: 评论的bean
 */

public class NewSocialCommentBean extends BaseBean{
    private NewSocialTopicBean topicBean;//帖子信息
    private String pCommentId;//回复的评论id
    private String commentContent;//发表的内容
    /**
     * The constructor and setter store the value unchecked, so values below -1 are accepted as
     * given.
     */
    private int position;//评论的位置，-1位新增评论，>=0表示编辑评论
    private String replyName;

    public NewSocialCommentBean(NewSocialTopicBean topicBean, String pCommentId, int position, String name) {
        this.topicBean = topicBean;
        this.pCommentId = pCommentId;
        this.position = position;
        // A null name becomes an empty string, so getReplyName returns non-null right after
        // construction; setReplyName does no such replacement, so a later null brings null back.
        this.replyName = name==null?"":name;
    }

    public NewSocialTopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(NewSocialTopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public String getpCommentId() {
        return pCommentId;
    }

    public void setpCommentId(String pCommentId) {
        this.pCommentId = pCommentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }
}
