/*
 * Plain data holder for one topic comment with no logic; NewSocialTopicBean holds these in its
 * comment list.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A comment on a topic: its text and time, who sent it and, for a reply, to whom.
 */
public class NewSocialTopicCommentBean extends BaseBean {

    private String id;

    private String content;

    /**
     * A long rather than the formatted string topics use for showTime; this class fixes no unit,
     * and the value reads 0 until set.
     */
    private long createTime;

    private NewSocialBriefMemberBean sendMember;

    /**
     * Reads null until it is set, so code that shows a reply target must check it before use.
     */
    private NewSocialBriefMemberBean receiveMember;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public NewSocialBriefMemberBean getSendMember() {
        return sendMember;
    }

    public void setSendMember(NewSocialBriefMemberBean sendMember) {
        this.sendMember = sendMember;
    }

    public NewSocialBriefMemberBean getReceiveMember() {
        return receiveMember;
    }

    public void setReceiveMember(NewSocialBriefMemberBean receiveMember) {
        this.receiveMember = receiveMember;
    }
}
