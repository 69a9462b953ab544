/*
 * Lists the ids recorded for the home screen, each with a value equal to its field name, plus four
 * Chinese labels for top-bar entries. Several sections have both a Click id and a Click_more id,
 * so a tap on an item and a tap on that section's "more" are counted apart. Names parallel
 * argument keys in APPUmentArgus, for example event_home_salefloor1Click beside
 * event_home_salefloor1_ArguKey.
 */
package com.taldabex.community.global.func.analysis.umeng;

/**
 * 首页layout_home
 */
public interface HomeUmengEvents {

    // 切换社区
    String event_home_changeProject = "event_home_changeProject";
    // 扫码
    String homeTopbarScanCode = "扫码";
    // 切换社区
    String homeTopbarChangeProject = "切换社区";
    // 搜索
    String homeTopbarSearch = "搜索";
    // 消息中心
    String homeTopbarMessageCenter = "消息中心";

    // 搜索点击"event_home_search",
    String event_home_search = "event_home_search";
    // 消息中心点击"event_home_messageCenter",
    String event_home_messageCenter = "event_home_messageCenter";
    // 顶部工具栏点击"event_home_topbarClick",
    String event_home_topbarClick = "event_home_topbarClick";
    // banner点击"event_home_bannerClick",
    String event_home_bannerClick = "event_home_bannerClick";
    // 公告点击"event_home_noticeClick",
    String event_home_noticeClick = "event_home_noticeClick";
    // 公告更多"event_home_noticeClick_more",
    String event_home_noticeClick_more = "event_home_noticeClick_more";
    // 生活服务点击"event_home_lifeserviceClick",
    String event_home_lifeserviceClick = "event_home_lifeserviceClick";

    // 特卖精选点击"event_home_featureClick",
    String event_home_featureClick = "event_home_featureClick";
    // 特卖精选更多"event_home_featureClick_more",
    String event_home_featureClick_more = "event_home_featureClick_more";
    // 亲子点击"event_home_childClick",
    String event_home_childClick = "event_home_childClick";
    // 亲子更多"event_home_childClick_more",
    String event_home_childClick_more = "event_home_childClick_more";
    // 旅游点击"event_home_travelClick",
    String event_home_travelClick = "event_home_travelClick";
    // 旅游更多"event_home_travelClick_more",
    String event_home_travelClick_more = "event_home_travelClick_more";
    // 生鲜点击"event_home_freshClick",
    String event_home_freshClick = "event_home_freshClick";
    // 生鲜更多"event_home_freshClick_more",
    String event_home_freshClick_more = "event_home_freshClick_more";

    // 服务点击"event_home_serviceClick",
    String event_home_serviceClick = "event_home_serviceClick";
    // 服务通行"event_home_serviceClick_pass" ,
    String event_home_serviceClick_pass = "event_home_serviceClick_pass";
    // 服务电话"event_home_serviceClick_phone" ,
    String event_home_serviceClick_phone = "event_home_serviceClick_phone";

    // 推荐点击"event_home_recommendClick",
    String event_home_recommendClick = "event_home_recommendClick";
    // 推荐更多"event_home_recommendClick_more",
    String event_home_recommendClick_more = "event_home_recommendClick_more";

    // 社区活动点击"event_home_activityClick",
    String event_home_activityClick = "event_home_activityClick";
    // event_home_planA_shopClick event_home_planB_shopClick
    String event_home_planA_shopClick = "event_home_planA_shopClick";
    /**
     * This is the "more" variant for plan A. Plan B on the next line has no such variant, though
     * APPUmentArgus holds both event_home_planA_more_ArguKey and event_home_planB_ArguKey.
     */
    String event_home_planA_shopClick_more = "event_home_planA_shopClick_more";
    /**
     * The argument keys whose names parallel this id and the plan A "more" id carry the same text,
     * so data sent under those keys is told apart by event id alone.
     */
    String event_home_planB_shopClick = "event_home_planB_shopClick";


    //特卖
    String event_home_salefloor1Click = "event_home_salefloor1Click";
    /**
     * Floors 2 and 3 share no comment with floor 1. The argument keys named for floors 2 and 3
     * hold one shared text, while floor 1's key holds a different one.
     */
    String event_home_salefloor2Click = "event_home_salefloor2Click";
    String event_home_salefloor3Click = "event_home_salefloor3Click";



    // 底部tab点击"event_home_bottomTabClick"
    String event_home_bottomTabClick = "event_home_bottomTabClick";

    // 首页更多
    // 底部tab点击"event_more_bottomTabClick"
    String event_more_bottomTabClick = "event_more_bottomTabClick";
}
