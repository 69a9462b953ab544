package com.taldabex.community.business.home.banner;

/**
 * The H5 pages that banners and shares open, told apart by a part of their path, and the page
 * type each is tracked under when it is shared (WebActivity, QDWebjsShareModule).
 */
public class BannerUrls {

    /** 投票详情 */
    public static final String VOTE_DETAILS_URL = "/vote/details";
    /** 报名详情 */
    public static final String APPLY_DETAILS_URL = "/apply/details";
    /** 社区活动详情 */
    public static final String COMMUNITY_DETAILS_URL = "/community/details";
    /** 公告列表 */
    public static final String BULLETIN_URL = "/bulletin/list";
    /** 公告详情 */
    public static final String BULLETIN_DETAIL_URL = "/bulletin/details";

    public static final String PAGE_TYPE_VOTE = "vote";
    public static final String PAGE_TYPE_APPLY = "apply";
    public static final String PAGE_TYPE_COMMUNITY = "community";
    public static final String BULLETIN_TYPE = "bulletin";
}
