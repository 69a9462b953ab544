/*
 * Holds app-wide analytics names as interface constants, which Java makes public, static and
 * final. They are inlined into every class that reads them, so changing a value means recompiling
 * those classes. Fields named event_ hold an id equal to their own name; the others hold Chinese
 * display labels.
 */
package com.taldabex.community.global.func.analysis.umeng;

public interface APPUmengEvents {

    // App启动总次数
    String event_app_totalStartClick = "event_app_totalStartClick";
    // 推送启动次数
    String event_app_pushStartClick = "event_app_pushStartClick";
    // 扫码登录
    String event_login_loginClick = "event_login_loginClick";
    // 信息填报
    String event_login_messageUploadClick = "event_login_messageUploadClick";
    // 点击在线客服"online_service"
    String event_onlineServiceClick = "event_onlineServiceClick";
    /**
     * Same text as Hotline400MineHome, so the label alone cannot tell which of the two groups
     * recorded it.
     */
    String onlineServiceMineHome = "我的首页";
    String onlineServiceShopProductDesc = "乐购商品详情";
    String onlineServiceShopOrderDesc = "乐购订单详情按钮";
    String onlineServiceMineOrder = "我的订单";

    //点击马上付款
    String event_pay_promptpayClick = "event_pay_promptpayClick";
    //蓝牙硬件开门
    String event_bluetoothOpenDoorClick = "event_bluetoothOpenDoorClick";

    /**
     * 点击400页勾出电话
     */
    String event_400HotlineClick = "event_400HotlineClick";

    String openDoorActionAuto = "超能门禁通行";
    String openDoorActionTableQuick = "桌面快捷方式";
    String openDoorActionShake = "摇一摇";
    String openDoorActionAppHomeTop = "App首页顶部开门点击";
    String openDoorActionAppHomeBottom = "App首页底部开门点击";

    String Hotline400Manager = "管家热线";
    String Hotline400MineHome = "我的首页";
    String Hotline400ShopOrderDesc = "乐购订单详情";
}
