/*
 * Argument keys for analytics events. Each string is a Chinese key name, not an event name, and
 * fits the eventArgukey parameter of UmengAnalysis.onEvent, which puts it into the event map next
 * to the community entry that method always adds. Many keys share one text, so a key alone does
 * not show which feature sent it. event_project_ArguKey holds the same text as that community key,
 * so passing it to onEvent overwrites the community value with the caller's value.
 */
package com.taldabex.community.global.umeng;

/**
 * UmengAnalysis implements this interface, so each key here is reachable as a constant of that
 * class.
 */
public interface APPUmentArgus {
	/**
	 * 推送启动app参数key
	 */
	static final String event_push_startApp_ArguKey = "推送内容";
	
	/**
	 * 更多底导参数key
	 */
	static final String event_moreBottomTab_ArguKey = "当前功能";
	
	/**
	 * 当前社区参数key
	 */
	static final String event_project_ArguKey = "当前社区";
	
	/**
	 * 群，群活动参数key
	 */
	static final String event_social_projectGroup_ArguKey = "群名称";
	/**
	 * Its text differs from the other activity keys, which share a common info text.
	 */
	static final String event_social_projectActivity_ArguKey = "活动名称";
	
	/**
	 * 乐购分类参数key
	 */
	static final String event_shopping_category_ArguKey = "品类名称";
	
	/**
	 * 乐购添加到购物车，立即购买
	 */
	static final String event_shopping_productDetail_addToCart_ArguKey = "商品名称";
	/**
	 * Same text as the add-to-cart key, so the buy and add-to-cart events carry one key and differ
	 * only by event name.
	 */
	static final String event_shopping_productDetail_buy_ArguKey = "商品名称";
	
	/**
	 * 乐购产品详情
	 */
	static final String event_shopping_productDetail_ArguKey = "商品信息";
	
	/**
	 * 乐购购物车去结算
	 */
	static final String event_shopping_cartBuy_ArguKey = "商品信息";
	
	/**
	 * 乐购订单详情-并点击支付
	 */
	static final String event_shopping_checkOrderPay_ArguKey = "商品信息";
	
	/**
	 * 管家-服务参数key
	 */
	static final String event_manager_service_ArguKey = "服务信息";
	
	/**
	 * 管家-最近使用的服务
	 */
	static final String event_manager_resentUsedService_ArguKey = "服务信息";
	
	/**
	 * 管家-报事内容
	 */
	static final String event_manager_addMatterSubmit_ArguKey = "报事内容分类";
	
	/**
	 * 首页-公告栏参数key
	 */
	static final String event_home_noticeArguKey = "公告信息";
	
	/**
	 * 首页-服务栏参数key
	 */
	static final String event_home_serviceArguKey = "服务名称";
	
	/**
	 * A计划更多，乐购品类参数key
	 */
	static final String event_home_planA_more_ArguKey = "乐购品类";
	
	/**
	 * B计划中，乐购品类的点击
	 */
	static final String event_home_planB_ArguKey = "乐购品类";
	
	/**
	 * 首页—掌中新鲜参数key
	 */
	static final String event_home_fresh_ArguKey = "活动信息";
	
	/**
	 * 首页-精选参数key
	 */
	static final String event_home_child_ArguKey = "活动信息";
	
	/**
	 * 首页-特卖参数key
	 */
	static final String event_home_feature_ArguKey = "商品信息";
	
	/**
	 * 首页-活动参数key
	 */
	static final String event_home_activity_ArguKey = "活动信息";
	
	/**
	 * 首页-游玩参数key
	 */
	static final String event_home_travel_ArguKey = "活动信息";
	
	/**
	 * 首页-推荐参数key
	 */
	static final String event_home_recommend_ArguKey = "推荐信息";
	
	/**
	 * 首页-替代品参数key
	 */
	static final String event_home_replacement_ArguKey = "帖子id";
	
	/**
	 * 短信触发方式参数key
	 */
	static final String event_sms_ArguKey = "短信触发方式";
	
	/**
	 * 蓝牙开门参数key
	 */
	static final String event_bluetoothOpenDoor_ArguKey = "触发方式";
	
	/**
	 * 热线400参数key
	 */
	static final String event_400hotLine_ArguKey = "触发点";
	
	/**
	 * 在线客服参数key
	 */
	static final String event_onlineService_ArguKey = "触发点";
	
	/**
	 * 首页活动一：活动标题参数key
	 */
	static final String event_home_salefloor1_ArguKey = "活动标题";
	/**
	 * 首页活动二：活动信息参数key
	 */
	static final String event_home_salefloor2_ArguKey = "活动信息";
	/**
	 * 首页活动三：活动信息参数key
	 */
	static final String event_home_salefloor3_ArguKey = "活动信息";
	
	/**
	 * A计划参数key
	 */
	static final String event_home_planA_ArguKey = "推荐信息";
}
