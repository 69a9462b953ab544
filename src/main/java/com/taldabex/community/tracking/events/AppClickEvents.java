package com.taldabex.community.tracking.events;

/**
 * App应用维度埋点
 */
public interface AppClickEvents {

    /**
     * 支付 promptPay 点击
     */
    String promptPayClick = "event_pay_promptpayClick";

    /**
     * 登录按钮 loginClick
     */
    String loginClick = "event_login_loginClick";

    /**
     * 登录 messageUploadClick
     */
    String loginMessageUploadClick = "event_login_messageUploadClick";

    /**
     * 应用启动总次数启动 event_app_totalStartClick
     */
    String appTotalStartClick = "event_app_totalStartClick";

    /**
     * App消息推送启动 event_app_pushStartClick
     */
    String appPushStartClick = "event_app_pushStartClick";

    /**
     * 蓝牙开门
     */
    String bluetoothOpenDoorClick = "event_bluetoothOpenDoorClick";

    /**
     * 摇一摇
     */
    String shakeEntry = "摇一摇";

    /**
     * 桌面快捷方式
     */
    String desktopShortcut = "桌面快捷方式";

    /**
     * App首页顶部开门点击
     */
    String appHomeTopOpenDoorClick = "App首页顶部开门点击";

    /**
     * App首页底部开门点击
     */
    String appHomeBottomOpenDoorClick = "App首页底部开门点击";

    /**
     * 超能门禁通行
     */
    String superDoorAccess = "超能门禁通行";

    /**
     * 在线客服按钮
     */
    String onlineServiceClick = "event_onlineServiceClick";

    /**
     * 我的首页页面label
     */
    String myHomeLabel = "我的首页";

    /**
     * 乐购商品详情页面
     */
    String shopProductDetail = "乐购商品详情";

    /**
     * 我的订单页面Label
     */
    String myOrders = "我的订单";

    /**
     * 乐购订单详情按钮
     */
    String shopOrderDetailButton = "乐购订单详情按钮";

    /**
     * 400热线点击
     */
    String hotlineClick400 = "event_400HotlineClick";

    /**
     * 我的首页
     */
    String myHomePage = "我的首页";

    /**
     * 管家热线
     */
    String stewardHotline = "管家热线";

    /**
     * 乐购订单详情
     */
    String shopOrderDetail = "乐购订单详情";

    /**
     * 启动页面公告点击
     */
    String splashNoticeClick = "event_splashNoticeClick";

    /**
     *启动页面活动点击
     */
    String splashActivityClick = "event_splashActivityClick";

}
