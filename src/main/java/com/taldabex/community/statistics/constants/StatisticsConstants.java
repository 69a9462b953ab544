/*
 * Groups three sets of string constants as static fields of nested classes: page codes, parameter
 * key names and event identifiers. Nothing here ties a page code to an event id or a parameter
 * key; each nested class is a flat list of values. Matching one of these values against another
 * string only works on the exact value, including case and underscores.
 */
package com.taldabex.community.statistics.constants;

/**
 * Holds only nested classes, with no members of its own, so it never needs an instance.
 */
public class StatisticsConstants {

    /**
     * Each value equals the field name with the PAGE_CODE_ prefix and any _ALT suffix removed:
     * groups of digits joined by underscores, the first group three digits and each later group
     * two. These fields are static but not final, so they are not compile-time constants and
     * cannot be used as switch case labels; compare them with equals instead.
     */
    public static class PageCodes {

        /**
         * Some codes are prefixes of others, as 001 is of 001_01, 001_02 and 001_03, so
         * startsWith("001") matches all four; only equals picks out a single code.
         */
        public static String PAGE_CODE_001 = "001";

        public static String PAGE_CODE_001_01 = "001_01";

        public static String PAGE_CODE_001_02 = "001_02";

        public static String PAGE_CODE_001_03 = "001_03";

        public static String PAGE_CODE_002 = "002";

        public static String PAGE_CODE_003 = "003";

        public static String PAGE_CODE_004 = "004";

        /**
         * The 004 group has the most entries, at depths of two and three groups, as 004_03 beside
         * 004_04_01; both depths can appear under the same second group, as with 004_06 and
         * 004_06_01.
         */
        public static String PAGE_CODE_004_01_01 = "004_01_01";

        public static String PAGE_CODE_004_01_02 = "004_01_02";

        public static String PAGE_CODE_004_01_03 = "004_01_03";

        public static String PAGE_CODE_004_01_04 = "004_01_04";

        public static String PAGE_CODE_004_01_05 = "004_01_05";

        public static String PAGE_CODE_004_02_01 = "004_02_01";

        public static String PAGE_CODE_004_02_02 = "004_02_02";

        public static String PAGE_CODE_004_03 = "004_03";

        public static String PAGE_CODE_004_04_01 = "004_04_01";

        public static String PAGE_CODE_004_04_02 = "004_04_02";

        public static String PAGE_CODE_004_05_01 = "004_05_01";

        public static String PAGE_CODE_004_05_02 = "004_05_02";

        public static String PAGE_CODE_004_05_03 = "004_05_03";

        public static String PAGE_CODE_004_06 = "004_06";

        public static String PAGE_CODE_004_06_01 = "004_06_01";

        public static String PAGE_CODE_004_07 = "004_07";

        public static String PAGE_CODE_004_08 = "004_08";

        public static String PAGE_CODE_004_09 = "004_09";

        public static String PAGE_CODE_004_10 = "004_10";

        public static String PAGE_CODE_004_11_01 = "004_11_01";

        public static String PAGE_CODE_004_11_02 = "004_11_02";

        public static String PAGE_CODE_004_11_03 = "004_11_03";

        public static String PAGE_CODE_004_12_01 = "004_12_01";

        public static String PAGE_CODE_004_12_02 = "004_12_02";

        public static String PAGE_CODE_004_12_03 = "004_12_03";

        public static String PAGE_CODE_004_13 = "004_13";

        public static String PAGE_CODE_004_14 = "004_14";

        public static String PAGE_CODE_004_15 = "004_15";

        public static String PAGE_CODE_004_16 = "004_16";

        public static String PAGE_CODE_004_16_01 = "004_16_01";

        public static String PAGE_CODE_004_16_02 = "004_16_02";

        public static String PAGE_CODE_004_16_03 = "004_16_03";

        public static String PAGE_CODE_004_17 = "004_17";

        public static String PAGE_CODE_004_18 = "004_18";

        public static String PAGE_CODE_004_18_01 = "004_18_01";

        public static String PAGE_CODE_004_18_02 = "004_18_02";

        public static String PAGE_CODE_004_18_03 = "004_18_03";

        public static String PAGE_CODE_004_18_04 = "004_18_04";

        public static String PAGE_CODE_004_18_05 = "004_18_05";

        public static String PAGE_CODE_004_19 = "004_19";

        public static String PAGE_CODE_004_19_01 = "004_19_01";

        public static String PAGE_CODE_004_19_02 = "004_19_02";

        public static String PAGE_CODE_005 = "005";

        /**
         * Here and in several other groups the codes start at three groups deep, with no two-group
         * code such as 005_01 above them.
         */
        public static String PAGE_CODE_005_01_01 = "005_01_01";

        public static String PAGE_CODE_005_01_02 = "005_01_02";

        public static String PAGE_CODE_005_01_03 = "005_01_03";

        public static String PAGE_CODE_005_02 = "005_02";

        public static String PAGE_CODE_005_03 = "005_03";

        public static String PAGE_CODE_006_01 = "006_01";

        public static String PAGE_CODE_006_02 = "006_02";

        public static String PAGE_CODE_006_03_02 = "006_03_02";

        public static String PAGE_CODE_006_03_03 = "006_03_03";

        public static String PAGE_CODE_007_01_01 = "007_01_01";

        public static String PAGE_CODE_007_01_02 = "007_01_02";

        public static String PAGE_CODE_007_01_04 = "007_01_04";

        public static String PAGE_CODE_007_01_05 = "007_01_05";

        public static String PAGE_CODE_007_01_06 = "007_01_06";

        public static String PAGE_CODE_007_02_01 = "007_02_01";

        public static String PAGE_CODE_007_03_01 = "007_03_01";

        public static String PAGE_CODE_007_03_02 = "007_03_02";

        public static String PAGE_CODE_007_04_01 = "007_04_01";

        public static String PAGE_CODE_007_04_02 = "007_04_02";

        public static String PAGE_CODE_007_04_03 = "007_04_03";

        public static String PAGE_CODE_007_04_04 = "007_04_04";

        public static String PAGE_CODE_007_04_05 = "007_04_05";

        public static String PAGE_CODE_007_05_01 = "007_05_01";

        public static String PAGE_CODE_007_05_02 = "007_05_02";

        public static String PAGE_CODE_007_06_01 = "007_06_01";

        public static String PAGE_CODE_007_06_02 = "007_06_02";

        public static String PAGE_CODE_007_07_01 = "007_07_01";

        public static String PAGE_CODE_007_09_05 = "007_09_05";

        public static String PAGE_CODE_008 = "008";

        /**
         * Leading groups jump from 008 to 011 and then 015; only the values listed here exist,
         * with no codes for the numbers in between.
         */
        public static String PAGE_CODE_011 = "011";

        public static String PAGE_CODE_015 = "015";

        public static String PAGE_CODE_015_01_02 = "015_01_02";

        public static String PAGE_CODE_015_01_03 = "015_01_03";

        public static String PAGE_CODE_015_02 = "015_02";

        public static String PAGE_CODE_015_03 = "015_03";

        public static String PAGE_CODE_015_04 = "015_04";

        public static String PAGE_CODE_016_01_01 = "016_01_01";

        public static String PAGE_CODE_016_02_01 = "016_02_01";

        public static String PAGE_CODE_016_02_02 = "016_02_02";

        public static String PAGE_CODE_016_02_03 = "016_02_03";

        public static String PAGE_CODE_016_03_01 = "016_03_01";

        public static String PAGE_CODE_016_04_01 = "016_04_01";

        public static String PAGE_CODE_016_04_02 = "016_04_02";

        public static String PAGE_CODE_016_04_03 = "016_04_03";

        /**
         * This carries the same string as PAGE_CODE_016_04_03, so the two fields compare equal and
         * whoever receives the value cannot tell which field supplied it.
         */
        public static String PAGE_CODE_016_04_03_ALT = "016_04_03";

        public static String PAGE_CODE_018_02_01 = "018_02_01";

        public static String PAGE_CODE_019_01_01 = "019_01_01";

        /**
         * Same string as PAGE_CODE_019_01_01; the two are interchangeable wherever only the value
         * is used.
         */
        public static String PAGE_CODE_019_01_01_ALT = "019_01_01";

        public static String PAGE_CODE_020_03_01 = "020_03_01";

        public static String PAGE_CODE_024_01 = "024_01";

        public static String PAGE_CODE_024_01_01 = "024_01_01";

        public static String PAGE_CODE_024_01_02 = "024_01_02";

        public static String PAGE_CODE_024_02_01 = "024_02_01";

        public static String PAGE_CODE_024_02_02 = "024_02_02";

        public static String PAGE_CODE_024_03_01 = "024_03_01";

        public static String PAGE_CODE_024_03_02 = "024_03_02";

        public static String PAGE_CODE_024_04_01 = "024_04_01";

        public static String PAGE_CODE_024_05_01 = "024_05_01";

        public static String PAGE_CODE_025_01_01 = "025_01_01";

        public static String PAGE_CODE_025_02_01 = "025_02_01";

        public static String PAGE_CODE_025_02_02 = "025_02_02";

        public static String PAGE_CODE_026_01 = "026_01";

        public static String PAGE_CODE_026_01_01 = "026_01_01";

        public static String PAGE_CODE_026_02_01 = "026_02_01";

        public static String PAGE_CODE_026_02_02 = "026_02_02";

        public static String PAGE_CODE_027_01 = "027_01";

        public static String PAGE_CODE_028_01_01 = "028_01_01";

        public static String PAGE_CODE_028_02 = "028_02";

        public static String PAGE_CODE_029_01 = "029_01";

        public static String PAGE_CODE_029_01_01 = "029_01_01";

        public static String PAGE_CODE_029_01_02 = "029_01_02";

        public static String PAGE_CODE_029_02_01 = "029_02_01";

        /**
         * Same string as PAGE_CODE_029_02_01, so a lookup by value finds one code for both fields.
         */
        public static String PAGE_CODE_029_02_01_ALT = "029_02_01";

        public static String PAGE_CODE_029_04_01 = "029_04_01";

        public static String PAGE_CODE_029_04_02 = "029_04_02";

        public static String PAGE_CODE_030_01_01 = "030_01_01";

        public static String PAGE_CODE_030_01_02 = "030_01_02";

        public static String PAGE_CODE_030_02_01 = "030_02_01";

        public static String PAGE_CODE_030_02_02 = "030_02_02";

        public static String PAGE_CODE_030_02_03 = "030_02_03";

        public static String PAGE_CODE_030_02_04 = "030_02_04";

        public static String PAGE_CODE_030_02_05 = "030_02_05";

        public static String PAGE_CODE_030_02_06 = "030_02_06";

        public static String PAGE_CODE_030_02_07 = "030_02_07";

        public static String PAGE_CODE_030_02_08 = "030_02_08";

        public static String PAGE_CODE_030_03_01 = "030_03_01";

        public static String PAGE_CODE_030_04_01 = "030_04_01";

        public static String PAGE_CODE_032_01 = "032_01";

        public static String PAGE_CODE_032_01_01 = "032_01_01";

        public static String PAGE_CODE_032_01_02 = "032_01_02";

        public static String PAGE_CODE_032_01_03 = "032_01_03";

        public static String PAGE_CODE_032_02_01 = "032_02_01";

        public static String PAGE_CODE_033_01 = "033_01";

        public static String PAGE_CODE_033_02_01 = "033_02_01";

        public static String PAGE_CODE_034_01 = "034_01";

        public static String PAGE_CODE_034_01_01 = "034_01_01";

        public static String PAGE_CODE_034_01_02 = "034_01_02";

        public static String PAGE_CODE_034_02_01 = "034_02_01";

        public static String PAGE_CODE_034_02_02 = "034_02_02";

        public static String PAGE_CODE_034_04_01 = "034_04_01";

        /**
         * Leading groups jump from 034 to 057 and from 058 to 075.
         */
        public static String PAGE_CODE_057_01_01 = "057_01_01";

        public static String PAGE_CODE_057_02_01 = "057_02_01";

        public static String PAGE_CODE_057_02_02 = "057_02_02";

        public static String PAGE_CODE_058 = "058";

        public static String PAGE_CODE_075_01_01 = "075_01_01";

        public static String PAGE_CODE_075_02_01 = "075_02_01";

        public static String PAGE_CODE_076_03_01 = "076_03_01";

        public static String PAGE_CODE_077_01_01 = "077_01_01";

        public static String PAGE_CODE_077_01_02 = "077_01_02";

        public static String PAGE_CODE_077_02_01 = "077_02_01";

        public static String PAGE_CODE_077_03_01 = "077_03_01";

        /**
         * The 000 group is listed after 077, outside the ascending order of the other groups;
         * field order has no effect when a value is read by name.
         */
        public static String PAGE_CODE_000_01 = "000_01";

        public static String PAGE_CODE_000_02 = "000_02";

        public static String PAGE_CODE_000_03 = "000_03";

        public static String PAGE_CODE_000_04 = "000_04";

        public static String PAGE_CODE_000_05 = "000_05";

        public static String PAGE_CODE_000_06 = "000_06";

    }

    /**
     * Values are lowercase strings with underscores, but several join words without one, as
     * localevent_id, eventposter_id and pediatag_id, so a key must be copied exactly as written
     * here rather than rebuilt from the field name.
     */
    public static class ParamKeys {

        public static String LOCAL_EVENT_ID = "localevent_id";

        public static String EVENT_POSTER_ID = "eventposter_id";

        public static String POSITION = "position";

        public static String ENROLL_STATUS = "enroll_status";

        public static String POST_ID = "post_id";

        public static String NEWS_ID = "news_id";

        public static String SORT_TYPE = "sort_type";

        public static String TOPIC_ID = "topic_id";

        public static String SHARE_TYPE = "share_type";

        public static String PEDIA_ID = "pedia_id";

        public static String STAY_TIME = "stay_time";

        public static String CODE = "code";

        public static String GROUP_ID = "group_id";

        public static String SKU_ID = "sku_id";

        public static String PRODUCT_NO = "product_no";

        public static String TAG_ID = "tag_id";

        public static String PEDIATAG_ID = "pediatag_id";

        public static String NEWSTAG_ID = "newstag_id";

        public static String USER_ID = "user_id";

        public static String SOURCE_TYPE = "source_type";

        /**
         * The value keeps uncollect as one word, as the field name does.
         */
        public static String UNCOLLECT_STATUS = "uncollect_status";

        public static String VOTE_ID = "vote_id";

        public static String MARKETING_ACTIVITY_ID = "marketing_activity_id";

    }

    /**
     * Every value but PUSH_START_APP starts with event_, and the rest mixes lowercase words and
     * camel case, as event_postlike_click beside event_bluetoothOpenDoorClick; String.equals is
     * case sensitive, so the exact spelling here is required.
     */
    public static class EventIds {

        public static String EVENT_APP_LOGIN = "event_app_login";

        public static String EVENT_APP_REGISTER = "event_app_register";

        public static String EVENT_APP_START = "event_app_start";

        public static String EVENT_APP_STAY = "event_app_stay";

        public static String EVENT_ASKFORGROUP_CLICK = "event_askforgroup_click";

        public static String EVENT_BLUETOOTH_OPEN_DOOR_CLICK = "event_bluetoothOpenDoorClick";

        public static String EVENT_BUILDMORE_CLICK = "event_buildmore_click";

        public static String EVENT_BUTLERSERVICE_GUIDE_CLICK = "event_butlerService_guideClick";

        public static String EVENT_BUTLERSERVICE_OPTION_CLICK = "event_butlerService_optionClick";

        public static String EVENT_CALENDAR_PAGEVIEW = "event_calendar_pageview";

        public static String EVENT_CANCELBIND_CLICK = "event_cancelbind_click";

        public static String EVENT_CANCELNEWSCOLLECT_CLICK = "event_cancelnewscollect_click";

        public static String EVENT_CANCELPEDIACOLLECT_CLICK = "event_cancelpediacollect_click";

        public static String EVENT_CASHIER_PROMPTPAY_CLICK = "event_cashier_promptPayClick";

        /**
         * This value and event_close_Newsfeed_click capitalise a word straight after an
         * underscore, unlike the plain lowercase ids around them.
         */
        public static String EVENT_CAROUSEL_CLICK = "event_Carousel_click";

        public static String EVENT_CLOSE_BUTLERSERVICE_BOTTOM_CLICK = "event_close_butlerService_bottomClick";

        public static String EVENT_CLOSE_NEWSFEED_CLICK = "event_close_Newsfeed_click";

        public static String EVENT_COLLECTNEWS_CLICK = "event_collectnews_click";

        public static String EVENT_COLLECTPEDIA_CLICK = "event_collectpedia_click";

        public static String EVENT_EVENTDETAIL_STAY = "event_eventdetail_stay";

        public static String EVENT_EVENTLOCATION_PAGEVIEW = "event_eventlocation_pageview";

        public static String EVENT_EVENTUSERLIST_PAGEVIEW = "event_eventuserlist_pageview";

        public static String EVENT_GOTOBIND_CLICK = "event_gotobind_click";

        public static String EVENT_HOME_BOTTOM_TAB_CLICK = "event_home_bottomTabClick";

        public static String EVENT_HOME_FOURMARKETING_CLICK = "event_home_fourmarketingClick";

        public static String EVENT_HOMEPAGE_STAY = "event_homePage_stay";

        public static String EVENT_HOME_MSG_CLICK = "event_home_msg_click";

        public static String EVENT_HOME_MSG_TOPBAR_CLICK = "event_home_msg_topbarClick";

        public static String EVENT_HOME_SIGN_TOPBAR_CLICK = "event_home_sign_topbarClick";

        public static String EVENT_HOME_TOPBAR_CLICK = "event_home_topbarClick";

        public static String EVENT_IMAGE_CLICK = "event_image_click";

        public static String EVENT_MANEGER_PASS_BOTTOM_TAB_CLICK = "event_maneger_pass_bottomTabClick";

        public static String EVENT_MYCOLLECTION_PAGEVIEW = "event_mycollection_pageview";

        public static String EVENT_NEIGHBORS_BOTTOM_TAB_CLICK = "event_neighbors_bottomTabClick";

        public static String EVENT_NEWSCOLLECTION_PAGEVIEW = "event_newscollection_pageview";

        public static String EVENT_NEWSCOMMENT_CLICK = "event_newscomment_click";

        public static String EVENT_NEWSDETAIL_PAGEVIEW = "event_newsdetail_pageview";

        public static String EVENT_NEWSDETAIL_STAY = "event_newsdetail_stay";

        public static String EVENT_NEWSTAG_CLICK = "event_newstag_click";

        public static String EVENT_NEWSTAG_PAGEVIEW = "event_newstag_pageview";

        /**
         * DetailView starts with a capital after the underscore; EVENT_PRODUCT_DETAIL_VIEW and
         * EVENT_SHOPPINGCART_VIEW follow the same pattern.
         */
        public static String EVENT_NOTICE_DETAIL_VIEW = "event_notice_DetailView";

        public static String EVENT_PEDIACOLLECTION_PAGEVIEW = "event_pediacollection_pageview";

        public static String EVENT_PEDIACOMMENT_CLICK = "event_pediacomment_click";

        public static String EVENT_PEDIADETAIL_PAGEVIEW = "event_pediadetail_pageview";

        /**
         * Same string as EVENT_PEDIADETAIL_PAGEVIEW, so the two fields are indistinguishable once
         * only the value is kept.
         */
        public static String EVENT_PEDIADETAIL_PAGEVIEW_ALT = "event_pediadetail_pageview";

        public static String EVENT_PEDIADETAIL_STAY = "event_pediadetail_stay";

        public static String EVENT_PEDIATAG_CLICK = "event_pediatag_click";

        public static String EVENT_PEDIATAG_PAGEVIEW = "event_pediatag_pageview";

        public static String EVENT_PERSONALHOME_PAGEVIEW = "event_personalhome_pageview";

        public static String EVENT_POSTCOMMENT_CLICK = "event_postcomment_click";

        public static String EVENT_POSTDETAIL_PAGEVIEW = "event_postdetail_pageview";

        public static String EVENT_POSTDETAIL_STAY = "event_postdetail_stay";

        public static String EVENT_POSTLIKE_CLICK = "event_postlike_click";

        public static String EVENT_POSTLIKEUSERLIST_PAGEVIEW = "event_postlikeuserlist_pageview";

        public static String EVENT_POSTLIST_PAGEVIEW = "event_postlist_pageview";

        public static String EVENT_POSTSOURCE_PAGEVIEW = "event_postsource_pageview";

        public static String EVENT_PREPAREPOST_CLICK = "event_preparepost_click";

        public static String EVENT_PRIVATE_400_HOTLINE_CLICK = "event_private_400HotlineClick";

        public static String EVENT_PRIVATE_ACCOUNT_BALANCE_CLICK = "event_private_accountBalanceClick";

        public static String EVENT_PRIVATE_BLUETOOTH_QUICK_OPEN_CLICK = "event_private_bluetoothQuickOpenClick";

        public static String EVENT_PRIVATE_BOTTOM_TAB_CLICK = "event_private_bottomTabClick";

        public static String EVENT_PRIVATE_MEMBER_CENTER_CLICK = "event_private_memberCenterClick";

        public static String EVENT_PRIVATE_MESSAGE_CENTER = "event_private_messageCenter";

        public static String EVENT_PRIVATE_ONLINE_SERVICE_CLICK = "event_private_onlineServiceClick";

        public static String EVENT_PRIVATE_SETTING_CLICK = "event_private_settingClick";

        public static String EVENT_PRIVATE_SHOPPING_CART_CLICK = "event_private_shoppingCartClick";

        public static String EVENT_PRIVATE_SUGGEST_CLICK = "event_private_suggestClick";

        public static String EVENT_PRIVATE_USER_ADDRESS_CLICK = "event_private_userAddressClick";

        public static String EVENT_PRIVATE_USER_BLACKLIST_CLICK = "event_private_userBlackListClick";

        /**
         * Unlike its event_private_ neighbours, this value is all lowercase, so it does not follow
         * the camel-case pattern of event_private_userInfoClick.
         */
        public static String EVENT_PRIVATE_USER_COMMUNITY_CLICK = "event_private_usercommunityclick";

        public static String EVENT_PRIVATE_USER_INFO_CLICK = "event_private_userInfoClick";

        public static String EVENT_PRIVATE_USER_ORDER_CLICK = "event_private_userOrderClick";

        public static String EVENT_PRIVATE_USER_WALLET_CLICK = "event_private_userWalletClick";

        public static String EVENT_PRODUCT_CHECKORDER_PAY_CLICK = "event_product_checkOrder_payClick";

        public static String EVENT_PRODUCT_DETAIL_VIEW = "event_product_DetailView";

        public static String EVENT_PRODUCTDETAIL_ADD_TO_CART_CLICK = "event_productDetail_addToCartClick";

        public static String EVENT_PRODUCTDETAIL_BUY_CLICK = "event_productDetail_buyClick";

        public static String EVENT_PRODUCTDETAIL_CART_CLICK = "event_productDetail_cartClick";

        public static String EVENT_PRODUCTDETAIL_COMMENT_TAB_CLICK = "event_productDetail_commentTabClick";

        public static String EVENT_PRODUCTDETAIL_DETAIL_TAB_CLICK = "event_productDetail_detailTabClick";

        public static String EVENT_PRODUCTDETAIL_ONLINE_SERVICE_TAB_CLICK = "event_productDetail_onlineServiceTabClick";

        public static String EVENT_PRODUCTDETAIL_PRODUCT_TAB_CLICK = "event_productDetail_productTabClick";

        public static String EVENT_PRODUCTDETAIL_SHARE_CLICK = "event_productDetail_shareClick";

        public static String EVENT_PRODUCTDETAIL_STAY = "event_productDetail_stay";

        public static String EVENT_PRODUCTLIST_CATEGORY_TAB_CLICK = "event_productList_categoryTabClick";

        public static String EVENT_PRODUCTLIST_SORT_TAB_CLICK = "event_productList_sortTabClick";

        public static String EVENT_PRODUCTLIST_STAY = "event_productList_stay";

        public static String EVENT_SERVICE_BOTTOM_TAB_CLICK = "event_service_bottomTabClick";

        public static String EVENT_SERVICE_NAVIGATOR_CLICK = "event_service_navigatorClick";

        public static String EVENT_SERVICE_POSITION_TOPBAR_CLICK = "event_service_position_topbarClick";

        public static String EVENT_SERVICE_SEARCH_TOPBAR_CLICK = "event_service_search_topbarClick";

        public static String EVENT_SERVICE_SWEEP_TOPBAR_CLICK = "event_service_sweep_topbarClick";

        public static String EVENT_SERVICE_TOPBAR_CLICK = "event_service_topbarClick";

        public static String EVENT_SERVICEPAGE_STAY = "event_servicePage_stay";

        public static String EVENT_SHAREEVENT_CLICK = "event_shareevent_click";

        public static String EVENT_SHARENEWS_CLICK = "event_sharenews_click";

        public static String EVENT_SHAREPEDIA_CLICK = "event_sharepedia_click";

        public static String EVENT_SHARETOPIC_CLICK = "event_sharetopic_click";

        public static String EVENT_SHOPPING_GOODS_SEARCH_VIEW = "event_shopping_goodsSearchView";

        public static String EVENT_SHOPPINGCART_PAY_CLICK = "event_shoppingCart_payClick";

        public static String EVENT_SHOPPINGCART_VIEW = "event_shoppingCart_View";

        public static String EVENT_SHOPPINGMALL_BOTTOM_TAB_CLICK = "event_shoppingmall_bottomTabClick";

        public static String EVENT_SOCIALHOME_PAGEVIEW = "event_socialhome_pageview";

        public static String EVENT_TALKINGHOME_PAGEVIEW = "event_talkinghome_pageview";

        public static String EVENT_TALKINGINTEREST_PAGEVIEW = "event_talkinginterest_pageview";

        public static String EVENT_TALKINGPROJECT_PAGEVIEW = "event_talkingproject_pageview";

        public static String EVENT_TALKTOEVENTGROUP_CLICK = "event_talktoeventgroup_click";

        public static String EVENT_TALKTOEVENTPOSTER_CLICK = "event_talktoeventposter_click";

        public static String EVENT_TALKTOPOSTER_CLICK = "event_talktoposter_click";

        public static String EVENT_TALKTOUSER_CLICK = "event_talktouser_click";

        public static String EVENT_TOPICDETAIL_PAGEVIEW = "event_topicdetail_pageview";

        public static String EVENT_TOPICDETAIL_STAY = "event_topicdetail_stay";

        public static String EVENT_USERACTIVITY_PAGEVIEW = "event_useractivity_pageview";

        public static String EVENT_USERTOPIC_PAGEVIEW = "event_usertopic_pageview";

        public static String EVENT_VOICE_BUTLERSERVICE_BOTTOM_CLICK = "event_voice_butlerService_bottomClick";

        public static String EVENT_VOTECOMMENT_CLICK = "event_votecomment_click";

        /**
         * The only value here without the event_ prefix, so a check on that prefix would not match
         * it.
         */
        public static String PUSH_START_APP = "push_start_app";
    }
}
