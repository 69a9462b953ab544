/*
 * Lists the actions that earn integral points. Each action pairs a Chinese display label with a
 * lowercase snake_case key string, and nothing here maps a key back to its constant.
 */
package com.taldabex.community.business.mine.home.enums;

public enum IntegralPointsEnum {
	U_SIGN_IN("签到", "u_sign_in"),

	U_BIND_ROOM("绑定房屋", "u_bind_room"),

	U_MANAGE_FEE("缴费", "u_manage_fee"),

	U_REPAIR("报事报修", "u_repair"),

	U_BUY("订单支付", "u_buy"),

	U_EVALUATE("评价", "u_evaluate"),

	/* 发活动 */
	U_PUBLISH_ACTIVITY("发活动", "u_publish_activity"),

	/* 报名活动 */
	U_ENROLL_ACTIVITY("报名活动", "u_enroll_activity"),

	/* 分享活动 */
	U_SHARE_ACTIVITY("分享活动", "u_share_activity"),

	/* 发帖子 */
	U_PUBLISH_FEED("发帖", "u_publish_feed"),

	/* 点赞帖子 */
	U_PRAISE_FEED("点赞帖子", "u_praise_feed"),

	/* 刷帖子 */
	U_READ_FEED("刷帖子", "u_read_feed"),

	/* 评论帖子 */
	U_COMMENT_FEED("评论帖子", "u_comment_feed"),

	/* 分享帖子 */
	U_SHARE_FEED("分享帖子", "u_share_feed"),

	/** 完善信息 */
	U_PERFECT_INFO("完善信息", "u_perfect_info"),

	/** 邀请好友 */
	U_INVITE_REG("邀请好友", "u_invite_reg");

	private String code;
	private String desc;

	/**
	 * Takes the label first and the key second, the reverse of the field order, so a new constant
	 * must give its label before its key.
	 */
	IntegralPointsEnum(String desc, String code) {
		this.code = code;
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}



}
