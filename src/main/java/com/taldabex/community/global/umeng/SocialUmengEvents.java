/*
 * Event names for the social screen: the bottom tab and message center, actions on square posts,
 * project, square, group and activity taps, and chat shortcuts. Each value equals its field name,
 * and UmengAnalysis implements this interface.
 */
package com.taldabex.community.global.umeng;

/**
 * Names follow event_social_, then an area, then an action ending in Click; the group and activity
 * taps have similarly named keys in APPUmentArgus, event_social_projectGroup_ArguKey and
 * event_social_projectActivity_ArguKey.
 */
public interface SocialUmengEvents {
	/**
	 * 底导点击
	 */
	static final String event_social_bottomTabClick = "event_social_bottomTabClick";
	
	/**
	 * 社交-消息中心按钮
	 */
	static final String event_social_messageCenter = "event_social_messageCenter";
	
	/**
	 * 分享
	 */
	static final String event_social_square_shareClick = "event_social_square_shareClick";
	
	/**
	 * 赞
	 */
	static final String event_social_square_likeClick = "event_social_square_likeClick";
	
	/**
	 * 评论
	 */
	static final String event_social_square_commentClick = "event_social_square_commentClick";
	
	/**
	 * 聊天
	 */
	static final String event_social_square_chatClick = "event_social_square_chatClick"; 
	
	/**
	 * 举报
	 */
	static final String event_social_square_reportClick = "event_social_square_reportClick";
	
	/**
	 * 小区点击
	 */
	static final String event_social_project_projectClick = "event_social_project_projectClick";
	
	/**
	 * 广场点击
	 */
	static final String event_social_project_squareClick = "event_social_project_squareClick";
	
	/**
	 * 群点击
	 */
	static final String event_social_project_groupClick = "event_social_project_groupClick";
	
	/**
	 * 活动点击
	 */
	static final String event_social_project_activityClick = "event_social_project_activityClick";
	
	/**
	 * 好友圈
	 */
	static final String event_social_chat_friendCircleClick = "event_social_chat_friendCircleClick";
	
	/**
	 * 群管理
	 */
	static final String event_social_chat_groupManagerClick = "event_social_chat_groupManagerClick";
}
