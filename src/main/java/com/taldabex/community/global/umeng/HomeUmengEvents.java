/*
 * Event names for the home screen and its bottom tabs, held as interface constants, which are
 * implicitly public, static and final. Each value repeats its field name exactly, so the name a
 * call site passes is also the name the analytics services receive. UmengAnalysis implements this
 * interface, which makes these names available through it. Most sections come in pairs: one entry
 * for the section's more link, ending in _more, and one for a tap on an item.
 */
package com.taldabex.community.global.umeng;

/**
 * Adding a field here also adds it to UmengAnalysis, so a name must not repeat a constant from the
 * other interfaces it implements, or unqualified use of that name there becomes ambiguous.
 */
public interface HomeUmengEvents {
	/**
	 * bottomTab
	 */
	static final String event_home_bottomTabClick = "event_home_bottomTabClick";
	
	/**
	 * 首页顶部
	 */
	static final String event_home_messageCenter = "event_home_messageCenter";
	/**
	 * Top-bar search tap, listed with the message-center entry above it.
	 */
	static final String event_home_search = "event_home_search";
	/**
	 * Top-bar community switch; the manager interface has a separately named counterpart,
	 * event_manager_changeProject.
	 */
	static final String event_home_changeProject = "event_home_changeProject";
	
	/**
	 * 服务栏导航点击
	 */
	static final String event_home_serviceClick = "event_home_serviceClick";
	
	/**
	 * 服务栏通行点击
	 */
	static final String event_home_serviceClick_pass = "event_home_serviceClick_pass";
	
	/**
	 * 服务栏电话点击
	 */
	static final String event_home_serviceClick_phone = "event_home_serviceClick_phone";
	
	/**
	 * 公告栏更多的点击
	 */
	static  final String event_home_noticeClick_more = "event_home_noticeClick_more";
	
	/**
	 * 公告栏点击
	 */
	static final String event_home_noticeClick = "event_home_noticeClick";
	
	/**
	 * 首页点击活动一
	 */
	static final String event_home_salefloor1Click = "event_home_salefloor1Click";
	
	/**
	 * 首页点击活动二
	 */
	static final String event_home_salefloor2Click = "event_home_salefloor2Click";
	
	/**
	 * 首页点击活动三
	 */
	static final String event_home_salefloor3Click = "event_home_salefloor3Click";
	
	/**
	 * A计划更多的点击
	 */
	static final String event_home_planA_shopClick_more = "event_home_planA_shopClick_more";
	
	/**
	 * A计划选项点击
	 */
	static final String event_home_planA_shopClick = "event_home_planA_shopClick";
	
	/**
	 * B计划选项点击
	 */
	static final String event_home_planB_shopClick = "event_home_planB_shopClick";
	
	/**
	 * 掌中新鲜更多的点击
	 */
	static final String event_home_freshClick_more = "event_home_freshClick_more";
	
	/**
	 * 掌中新鲜的点击
	 */
	static final String event_home_freshClick = "event_home_freshClick";
	
	/**
	 * 精选更多的点击
	 */
	static final String event_home_childClick_more = "event_home_childClick_more";
	
	/**
	 * 精选的点击
	 */
	static final String event_home_childClick = "event_home_childClick";

	/**
	 * 推荐更多的点击
	 */
	static final String event_home_recommendClick_more = "event_home_recommendClick_more";
	
	/**
	 * 推荐的点击
	 */
	static final String event_home_recommendClick = "event_home_recommendClick";
	
	/**
	 * 特卖更多的点击
	 */
	static final String event_home_featureClick_more = "event_home_featureClick_more";
	
	/**
	 * 特卖点击
	 */
	static final String event_home_featureClick = "event_home_featureClick";
	
	/**
	 * 游玩更多的点击
	 */
	static final String event_home_travelClick_more = "event_home_travelClick_more";
	
	/**
	 * 游玩点击
	 */
	static final String event_home_travelClick = "event_home_travelClick";
	
	/**
	 * 替代品更多的点击
	 */
	static final String event_home_replacementClick_more = "event_home_replacementClick_more";
	
	/**
	 * 替代品点击
	 */
	static final String event_home_replacementClick = "event_home_replacementClick";
	
	/**
	 * 活动的点击
	 */
	static final String event_home_activityClick = "event_home_activityClick";
	
	/**
	 * 更多底导点击
	 */
	static final String event_more_bottomTabClick = "event_more_bottomTabClick";
}
