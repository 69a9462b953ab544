package com.taldabex.community.tracking.events;

/**
 * 首页维度
 */
public interface HomeClickEvents {

    /**   活动模块START*/

    /**
     * 活动模块
     */
    String homeActivityClick = "event_home_activityClick";
    /**
     * 活动模块 sf1
     */
    String homeSaleFloor1Click = "event_home_salefloor1Click";
    /**
     * 活动模块 sf2
     */
    String homeSaleFloor2Click = "event_home_salefloor2Click";
    /**
     * 活动模块 sf3
     */
    String homeSaleFloor3Click = "event_home_salefloor3Click";
    /**
     * 活动模块
     */
    String activityDetailInfo = ContentLabels.activityInfo;
    /**   活动模块END*/


    /**   为你推荐模块   START   */
    /**
     * 为你推荐
     */
    String homeRecommendClick = "event_home_recommendClick";
    /**
     * The homeRecommendClick value with "_more" appended. Not every "more" event uses this suffix
     * form; see homeReminderMoreClick.
     */
    String homeRecommendMoreClick = "event_home_recommendClick_more";
    /**   为你推荐模块   END   */


    /**   A版乐购   START    */
    String homePlanAShopClick = "event_home_planA_shopClick";
    String homePlanAShopMoreClick = "event_home_planA_shopClick_more";
    /**
     * Sits in the A-version block, but its value carries "planB", so it is a separate event from
     * homePlanAShopClick.
     */
    String homePlanBShopClick = "event_home_planB_shopClick";
    /**   A版乐购   END    */


    /**   服务模块    START   */
    /**
     * 首页服务
     */
    String homeServiceClick = "event_home_serviceClick";
    /**
     * Same string as ContentLabels.serviceName.
     */
    String serviceNameLabel = "服务名称";
    /**   服务模块    END   */


    /**   公告模块    START   */
    /**
     * 首页公告
     */
    String homeNoticeClick = "event_home_noticeClick";
    /**
     * A label key in the notice block, not an event name.
     */
    String noticeInfo = "公告信息";
    String homeNoticeMoreClick = "event_home_noticeClick_more";
    /**   公告模块    END   */

    /**   导航栏   START   */
    /**
     * 首页导航栏
     */
    String homeTopbarClick = "event_home_topbarClick";
    /**
     * Label key for the top bar. The four strings below are its values, and three of them match
     * ServiceClickEvents' top bar values.
     */
    String toolAreaName = "工具区域名称";
    String switchCommunity = "切换社区";
    String search = "搜索";
    String scanCode = "扫码";
    String messageCenter = "消息中心";

    /**   导航栏   END   */
    /**  首页Banner   START   */
    String homeBannerClick = "event_home_bannerClick";
    /**   首页Banner   END   */

    /**  品类服务    START   */
    /**
     * 首页生活服务
     */
    String homeLifeServiceClick = "event_home_lifeserviceClick";
    String categoryInfo = "类别信息";
    /**  品类服务    END   */

    /**   首页活动日历  START  */
    /**
     * 首页活动日历
     */
    String homeCalendarClick = "event_home_calendarClick";
    /**
     * 首页活动日历活动
     */
    String homeCalendarActivityClick = "event_home_calendar_activityClick";

    /**   首页活动日历  END  */


    /**   社区生活   START   */
    /**
     * 首页社区生活
     * News
     */
    String homeCommunityLifeMoreClick = "event_home_communitylifeMoreClick";
    String homeCommunityNewsClick = "event_home_communityNewsClick";
    String newsInfo = "新闻信息";
    /**   社区生活   END   */

    /**   社区推荐   START   */
    /**
     * 首页社区推荐
     * recommend
     */
    String homeCommunityRecommendationClick = "event_home_communityRecommendationClick";
    /**
     * Same value as ContentLabels.recommendInfo.
     */
    String recommendInfoHome = "推荐信息";
    /**   社区推荐   END   */

    /**   礼包模块 START   */
    /**
     * 首页礼包
     */
    String homeGiftPackClick = "event_home_giftPackClick";
    /**   礼包模块   END   */

    /**   福利模块   START   */
    /**
     * 首页福利
     */
    String homeWelfareClick = "event_home_welfareClick";
    /**
     * detailInfo and the later detailData hold the same text, so welfare and quality-life details
     * share one key.
     */
    String detailInfo = "详细信息";
    /**   福利模块   END   */


    /**  品质生活   START   */
    /**
     * 首页品质生活
     */
    String homeQualityLifeClick = "event_home_qualitylifeClick";
    String detailData = "详细信息";
    /**  品质生活   END   */

    /**   城市热销 Start   */
    String homeCityHotSaleClick = "event_home_cityhotsaleClick";
    /**
     * Same value as ContentLabels.goodsInfo.
     */
    String goodsData = "商品信息";
    /**   城市热销 End   */


    /**   快捷悬浮   START   */
    String homeSuspendedKeyClick = "event_home_suspendedKeyClick";
    /**   快捷悬浮   END   */

    /**   待办   START   */
    String homeReminderClick = "event_home_reminderClick";
    /**
     * Puts "MoreClick" inside the name instead of a "_more" suffix, as homeCommunityLifeMoreClick
     * does.
     */
    String homeReminderMoreClick = "event_home_reminderMoreClick";
    /**   待办   END   */

    /**   APP电话点击 */
    String homeServicePhoneClick = "event_home_serviceClick_phone";

    /**   Tab点击   START   */
    /**
     * event_app_navigatorClick
     */
    String appNavigatorClick = "event_app_navigatorClick";
    /**
     * Capital "Tab", unlike ContentLabels.tabName. The five strings below are the tab values.
     */
    String tabLabel = "Tab名称";

    String homePage = "首页";
    String community = "社区";
    String service = "服务";
    String mall = "商城";

    String mine = "我的";



    /**   Tab点击   END   */

    /**   child点击  START   */
    String homeChildClick = "event_home_childClick";
    String homeChildClickMore = "event_home_childClick_more";
    /**
     * A value placed in the child block, not an event name.
     */
    String familyFm = "家庭FM";
    /**   child点击  END   */

    /**   出行点击  START   */
    String homeTravelClick = "event_home_travelClick";
    String homeTravelClickMore = "event_home_travelClick_more";
    /**   出行点击  END   */

    /**   生鲜点击  START   */
    String homeFreshClick = "event_home_freshClick";
    String homeFreshClickMore = "event_home_freshClick_more";
    /**   生鲜点击  END   */

    /**   feature点击  START   */
    String homeFeatureClick = "event_home_featureClick";
    String homeFeatureClickMore = "event_home_featureClick_more";
    /**   feature点击  END   */

    String steward = "管家";
    /**
     * steward and accessControl are plain labels, not event names.
     */
    String accessControl = "门禁";

}
