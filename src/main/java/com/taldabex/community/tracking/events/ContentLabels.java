/*
 * Holds string constants, mostly Chinese label text plus two event_ names (hotfixDistribute,
 * patchClear). As interface fields they are implicitly public static final compile-time constants,
 * so each value is copied into every class that uses it at compile time, and a change needs those
 * classes recompiled. Many names share one value: activityInfo, activityDetails, activityMessage,
 * activityData, activityContent and activityItem all hold the same text, so a comparison on the
 * value cannot tell them apart. HomeClickEvents and NeighborClickEvents take activityInfo by
 * reference.
 */
package com.taldabex.community.tracking.events;

/**
 * 内容维度埋点key
 */
public interface ContentLabels {

    /**
     * 活动信息
     */
    String activityInfo = "活动信息";

    /**
     * 活动信息
     */
    String activityDetails = "活动信息";

    /**
     * 商品信息
     */
    String goodsInfo = "商品信息";

    /**
     * 推荐信息
     */
    String recommendInfo = "推荐信息";

    /**
     * 乐购品类
     */
    String shopCategory = "乐购品类";

    /**
     * Same text as shopCategory, so either name yields an identical key.
     */
    String shopCategoryLabel = "乐购品类";
    /**
     * 活动信息
     */
    String activityMessage = "活动信息";

    /**
     * 活动标题
     */
    String activityTitle = "活动标题";

    /**
     * 活动信息
     */
    String activityData = "活动信息";

    /**
     * 活动信息 content
     */
    String activityContent = "活动信息";

    /**
     * 帖子id
     */
    String postId = "帖子id";

    /**
     * 推荐信息
     */
    String recommendList = "推荐信息";

    /**
     * 服务信息
     */
    String serviceInfo = "服务信息";

    /**
     * 服务信息
     */
    String serviceDetail = "服务信息";

    /**
     * 报事内容分类
     */
    String incidentCategory = "报事内容分类";

    /**
     * 讨论组名
     */
    String discussionGroupName = "讨论组名";

    /**
     * 活动名称
     */
    String activityName = "活动名称";

    /**
     * 品类名称
     */
    String categoryName = "品类名称";

    /**
     * 商品信息
     */
    String productInfo = "商品信息";

    /**
     * 商品名称
     */
    String productName = "商品名称";

    /**
     * 商品名称
     */
    String productTitle = "商品名称";

    /**
     * 商品信息
     */
    String productData = "商品信息";

    /**
     * 商品信息
     */
    String productContent = "商品信息";

    /**
     * 推送内容
     */
    String pushContent = "推送内容";

    /**
     * 当前功能
     */
    String currentFeature = "当前功能";

    /**
     * 触发方式
     */
    String triggerMode = "触发方式";

    /**
     * 触发点
     */
    String triggerPoint = "触发点";

    /**
     * 触发点
     */
    String triggerSpot = "触发点";


    /**
     * 短信触发方式
     */
    String smsTriggerMode = "短信触发方式";

    /**
     * 主题站名
     */
    String themeSiteName = "主题站名";

    /**
     * 帖子id
     */
    String postNumber = "帖子id";

    /**
     * 热补丁下发
     */
    String hotfixDistribute = "event_hotfixDistribute";
    /**
     * 清除热补丁
     */
    String patchClear = "event_patch_clear";
    /**
     * 状态
     */
    String status = "状态";

    /**
     * Banner信息
     */
    String bannerInfo = "Banner信息";
    /**
     * Lowercase tab; HomeClickEvents.tabLabel starts with an uppercase T, so equals between the
     * two returns false.
     */
    String tabName = "tab名称";

    /**
     * Same text as bannerInfo, while NeighborClickEvents.bannerInfoSocial uses lowercase banner
     * and matches neither.
     */
    String bannerDetail = "Banner信息";

    /**
     * 标签信息
     */
    String tagInfo = "标签信息";

    /**
     * selected
     */
    String selected = "选中";

    /**
     * unselected
     */
    String unselected = "取消选中";

    /**
     * 主题站信息
     */
    String themeSiteInfo = "主题站信息";

    String noticeTitle = "公告标题";

    String activityHeading = "活动标题";

    String currentCommunity = "当前社区";

    String versionNumber = "版本号";

    String serviceName = "服务名称";
    
    /**
     * Equal to activityInfo but written as its own literal, so editing activityInfo leaves this
     * value unchanged.
     */
    String activityItem = "活动信息";

}
