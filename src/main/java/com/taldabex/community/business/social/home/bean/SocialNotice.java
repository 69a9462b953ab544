/*
 * Bundles feed-reply notices and SocialNoticeIllegal entries with a single count. Each list is
 * null until its setter runs, so callers must check before iterating.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 圈子消息
 * 
 */
public class SocialNotice extends BaseBean{

	private static final long serialVersionUID = 1L;
	private List<SocialNoticeFeedReply> feedReplyNotifies;
	private List<SocialNoticeIllegal> illegalNotifies;
	/**
	 * Stored separately and never derived from the two lists' sizes here, so it can disagree with
	 * them unless the code that fills the bean keeps it in step.
	 */
	private int noticeNum;

	public List<SocialNoticeFeedReply> getFeedReplyNotifies() {
		return feedReplyNotifies;
	}
	public void setFeedReplyNotifies(List<SocialNoticeFeedReply> feedReplyNotifies) {
		this.feedReplyNotifies = feedReplyNotifies;
	}
	public List<SocialNoticeIllegal> getIllegalNotifies() {
		return illegalNotifies;
	}
	public void setIllegalNotifies(List<SocialNoticeIllegal> illegalNotifies) {
		this.illegalNotifies = illegalNotifies;
	}
	public int getNoticeNum() {
		return noticeNum;
	}
	public void setNoticeNum(int noticeNum) {
		this.noticeNum = noticeNum;
	}



}
