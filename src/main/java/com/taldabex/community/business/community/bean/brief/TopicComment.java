/*
 * Holds one comment on a post: the sending and receiving members, its own id, the post id, a
 * parent comment id, the text and a creation time, exposed only through plain getters and setters.
 */
package com.taldabex.community.business.community.bean.brief;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 功能描述	：帖子详情的评论信息<br>
 */
public class TopicComment extends BaseBean {
	/**
	 * 发评论人
	 */
	private CommentBriefMember sendMember;
	/**
	 * 收评论人
	 */
	private CommentBriefMember receiveMember;
	/**
	 * 评论id
	 */
	private String id;
	/**
	 * 帖子id
	 */
	private String topicId;
	/**
	 * 父评论
	 */
	private String pid;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 评论时间
	 */
	private long createTime;


	public String getContent() {
		return content;
	}

	/**
	 * createTime is a primitive long, so an unset value reads as 0 rather than null.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns whatever was set, possibly null; nothing here checks that it names a comment under
	 * the same topicId.
	 */
	public String getPid() {
		return pid;
	}

	public CommentBriefMember getReceiveMember() {
		return receiveMember;
	}

	public CommentBriefMember getSendMember() {
		return sendMember;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setReceiveMember(CommentBriefMember receiveMember) {
		this.receiveMember = receiveMember;
	}

	public void setSendMember(CommentBriefMember sendMember) {
		this.sendMember = sendMember;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	

}
