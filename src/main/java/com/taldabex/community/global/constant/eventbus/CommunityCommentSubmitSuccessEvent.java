/*
 * Event carrying a submitted TopicComment and an optional Integer tag. Neither field has a setter.
 */
package com.taldabex.community.global.constant.eventbus;

import com.taldabex.community.business.community.bean.brief.TopicComment;

public class CommunityCommentSubmitSuccessEvent extends BaseEvent{
    private TopicComment commentBean;

    private Integer tag;

    /**
     * The one-argument form leaves tag null, which callers must check before unboxing.
     */
    public CommunityCommentSubmitSuccessEvent(TopicComment commentBean) {
        this.commentBean = commentBean;
    }

    public TopicComment getCommentBean() {
        return commentBean;
    }

    public Integer getTag() {
        return tag;
    }

    public CommunityCommentSubmitSuccessEvent(TopicComment commentBean, Integer tag) {
        this.commentBean = commentBean;
        this.tag = tag;
    }
}
