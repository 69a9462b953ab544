/*
 * Holds the texts of event argument keys, mostly Chinese phrases, as implicit compile-time
 * constants. Two fields here, event_hotfixDistribute and event_patch_clear, instead follow the
 * event-id pattern of a value equal to the field name.
 */
package com.taldabex.community.global.func.analysis.umeng;

public interface APPUmentArgus {
	// 1. 在线客服
	String event_onlineService_ArguKey = "触发点";

	//热线400页--通话
	String event_400hotLine_ArguKey = "触发点";
	//APP智能门禁开门
	String event_bluetoothOpenDoor_ArguKey = "触发方式";
	// 4. 推送启动
	String event_push_startApp_ArguKey = "推送内容";

	String event_sms_ArguKey = "短信触发方式";
	String event_project_ArguKey = "当前社区";
	// 当前补丁的版本号
	String event_patch_ArguKey = "版本号";
	// 当前补丁的安装状态
	String event_patch_install_ArguKey = "状态";
	// hotfix分发
	String event_hotfixDistribute = "event_hotfixDistribute";
	// 补丁清除
	String event_patch_clear = "event_patch_clear";

	String event_social_banner_name_ArguKey = "Banner信息";
	String event_social_tab_name_ArguKey = "tab名称";
	String event_social_tag_name_ArguKey = "标签信息";
	String event_social_tag_check_ArguKey = "选中";
	String event_social_tag_uncheck_ArguKey = "取消选中";
	String event_social_projectActivity_ArguKey = "活动名称";

	/**
	 * The buy and add-to-cart keys share one text, as do productDetail, checkOrderPay and cartBuy.
	 * Keys with equal text overwrite each other when put into one key-value map.
	 */
	String event_shopping_productDetail_ArguKey = "商品信息";
	String event_shopping_category_ArguKey = "品类名称";
	String event_shopping_productDetail_buy_ArguKey = "商品名称";
	String event_shopping_productDetail_addToCart_ArguKey = "商品名称";
	String event_shopping_checkOrderPay_ArguKey = "商品信息";
	String event_shopping_cartBuy_ArguKey = "商品信息";

	String event_home_banner_ArguKey = "Banner信息";
	String event_home_noticeArguKey = "公告信息";

	String event_home_salefloor1_ArguKey = "活动标题";
	String event_home_salefloor2_ArguKey = "活动信息";
	String event_home_salefloor3_ArguKey = "活动信息";
	String event_home_planA_ArguKey = "推荐信息";
	String event_home_planA_more_ArguKey = "乐购品类";
	String event_home_planB_ArguKey = "乐购品类";

	/**
	 * Child, travel and fresh share one text with salefloor2, salefloor3 and activity, so recorded
	 * data cannot tell them apart by key and only the event id separates them.
	 */
	String event_home_child_ArguKey = "活动信息";
	String event_home_travel_ArguKey = "活动信息";
	String event_home_fresh_ArguKey = "活动信息";

	String event_home_life_services_ArguKey = "类别信息";
	String event_home_topbar_ArguKey = "顶部工具";
	String event_home_feature_ArguKey = "商品信息";

	String event_home_serviceArguKey = "服务名称";
	String event_home_recommend_ArguKey = "推荐信息";
	String event_home_activity_ArguKey = "活动信息";

	// 首页更多 事件
	String event_moreBottomTab_ArguKey = "当前功能";

	String event_neighbor_groupChat_activityClick_ArguKey = "讨论组名";

	// 社区帖子id、主题站
	String event_new_social_topic_id_ArguKey = "帖子id";
	String event_new_social_theme_name_ArguKey = "主题站名";
	String event_publish_select_theme_name_ArguKey = "主题站信息";

	String event_manager_resentUsedService_ArguKey = "服务信息";
	String event_manager_service_ArguKey = "服务信息";
	String event_manager_addMatterSubmit_ArguKey = "报事内容分类";

	/**
	 * Same text as event_new_social_topic_id_ArguKey above.
	 */
	String event_home_replacement_ArguKey = "帖子id";
}
