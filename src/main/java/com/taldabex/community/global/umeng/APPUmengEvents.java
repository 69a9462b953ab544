/*
 * Constants for app-wide analytics. Fields prefixed event_ hold their own name as their value. The
 * other fields hold Chinese text labels instead, and sit beside the event they belong to: door
 * opening, online service and the hotline.
 */
package com.taldabex.community.global.umeng;

public interface APPUmengEvents {
	/**
	 * 通过推送启动APP的次数
	 */
	static final String event_app_pushStartClick = "event_app_pushStartClick";
	/**
	 * 判断启动APP的次数
	 */
	static final String event_app_totalStartClick = "event_app_totalStartClick";
	
	/**
	 * 统计门禁蓝牙开门的次数
	 */
	static final String event_bluetoothOpenDoorClick = "event_bluetoothOpenDoorClick";
	/**
	 * These labels are text values rather than event names; none of them matches its field name.
	 */
	static final String openDoorActionShake = "摇一摇";
	static final String openDoorActionAuto = "超能门禁通行";
	static final String openDoorActionTableQuick = "桌面快捷方式";
	static final String openDoorActionAppHomeTop = "App首页顶部开门点击";
	static final String openDoorActionAppHomeBottom = "App首页底部开门点击";
	
	/**
	 * 判断登录的次数
	 */
	static final String event_login_loginClick = "event_login_loginClick";
	static final String event_login_messageUploadClick = "event_login_messageUploadClick";
	
	/**
	 * 判断在线客服的使用情况
	 */
	static final String event_onlineServiceClick = "event_onlineServiceClick";
	static final String onlineServiceShopOrderDesc = "乐购订单详情按钮";
	static final String onlineServiceShopProductDesc = "乐购商品详情";
	/**
	 * Holds the same text as Hotline400MineHome, so the two cannot be told apart by value alone.
	 */
	static final String onlineServiceMineHome = "我的首页";
	static final String onlineServiceMineOrder = "我的订单";
	
	/**
	 * 判断电话热线的使用情况
	 */
	static final String event_400HotlineClick = "event_400HotlineClick";
	static final String Hotline400ShopOrderDesc = "乐购订单详情";
	static final String Hotline400Manager = "管家热线";
	static final String Hotline400MineHome = "我的首页";
	
	/**
	 * 判断支付的使用情况
	 */
	static final String event_pay_promptpayClick = "event_pay_promptpayClick";
}
