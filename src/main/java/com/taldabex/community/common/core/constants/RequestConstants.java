/*
 * Holds no logic. Each member is a public static String inside nested classes that act as
 * namespaces, and it is set once, when its class is first used, either from StatisticsConstants or
 * TrackingConstants or from a literal written here. Many classes and fields hold the same value
 * under different names, as noted below, so a change to one name does not reach its twins unless
 * they read the same source. The fields are not final, so any code can reassign them at run time
 * for all later readers.
 */
package com.taldabex.community.common.core.constants;

import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;

/**
 * Statistics names in two groups: ApiConstants for the QD statistics reporter (page code, event id,
 * parameters; see StatisticsReporter), and TrackConstants for the UMeng and QD event tracker (event
 * id, label, attributes; see StatisticsManager). Where StatisticsConstants or TrackingConstants
 * hold the same event, its value is taken from there.
 */
public class RequestConstants {

    public static class ApiConstants {

        /** Page codes of the statistics reporter. */
        public static class ApiCodes {
            /**
             * LOGIN and REGISTER both read PAGE_CODE_001, so both report under one page code.
             */
            public static String LOGIN = StatisticsConstants.PageCodes.PAGE_CODE_001;
            public static String REGISTER = StatisticsConstants.PageCodes.PAGE_CODE_001;
            public static String PAGE_STAY = StatisticsConstants.PageCodes.PAGE_CODE_005;
            public static String SWITCH_PROJECT = StatisticsConstants.PageCodes.PAGE_CODE_005_01_01;
            public static String SCAN = StatisticsConstants.PageCodes.PAGE_CODE_005_01_02;
            /**
             * Copies SCAN, so it must stay below SCAN: a forward reference by simple name in a
             * static initializer does not compile.
             */
            public static String SCAN_CODE = SCAN;
            public static String SEARCH = StatisticsConstants.PageCodes.PAGE_CODE_005_01_03;
            public static String MINE = StatisticsConstants.PageCodes.PAGE_CODE_008;
            public static String GOODS_CLICK = StatisticsConstants.PageCodes.PAGE_CODE_015_04;
            public static String GOODS_DETAIL_CART = StatisticsConstants.PageCodes.PAGE_CODE_018_02_01;
            /**
             * Uses the same page code as GOODS_CLICK, while GOODS_DETAIL_CART reads a code of its
             * own.
             */
            public static String GOODS_DETAIL_SERVICE = StatisticsConstants.PageCodes.PAGE_CODE_015_04;
            public static String ENCYCLOPEDIA_DETAIL = StatisticsConstants.PageCodes.PAGE_CODE_024_02_01;
            public static String COMMUNITY = StatisticsConstants.PageCodes.PAGE_CODE_024_03_02;
            public static String TOPIC_DETAIL = StatisticsConstants.PageCodes.PAGE_CODE_026_02_01;
            public static String ENROLL_CODE = StatisticsConstants.PageCodes.PAGE_CODE_029_04_01;
            public static String CANCEL_ENROLL_CODE = StatisticsConstants.PageCodes.PAGE_CODE_029_04_02;
            public static String POST_TAG_CLICK = StatisticsConstants.PageCodes.PAGE_CODE_030_02_01;
            public static String NEWS_DETAIL = StatisticsConstants.PageCodes.PAGE_CODE_034_02_01;
        }

        /** Event ids of the statistics reporter. */
        public static class ApiMethods {
            /**
             * GOODS_DETAIL_CART and GOODS_DETAIL_SERVICE here are event ids, while the same names
             * in ApiCodes are page codes, so always qualify them by class.
             */
            public static String LOGIN_CLICK = StatisticsConstants.EventIds.EVENT_APP_LOGIN;
            public static String REGISTER_CLICK = StatisticsConstants.EventIds.EVENT_APP_REGISTER;
            public static String SERVICE_PAGE = StatisticsConstants.EventIds.EVENT_SERVICEPAGE_STAY;
            public static String SERVICE_TOP_BAR = StatisticsConstants.EventIds.EVENT_SERVICE_TOPBAR_CLICK;
            /**
             * Copies SERVICE_TOP_BAR, so both names report the same event id; it must stay below
             * that field.
             */
            public static String MANAGER_TOPBAR = SERVICE_TOP_BAR;
            public static String SETTING = StatisticsConstants.EventIds.EVENT_PRIVATE_SETTING_CLICK;
            public static String MY_INFO = StatisticsConstants.EventIds.EVENT_PRIVATE_USER_INFO_CLICK;
            public static String WALLET = StatisticsConstants.EventIds.EVENT_PRIVATE_USER_WALLET_CLICK;
            public static String WALLET_DETAIL = StatisticsConstants.EventIds.EVENT_PRIVATE_ACCOUNT_BALANCE_CLICK;
            public static String ADDRESS = StatisticsConstants.EventIds.EVENT_PRIVATE_USER_ADDRESS_CLICK;
            public static String MEMBER_CENTER = StatisticsConstants.EventIds.EVENT_PRIVATE_MEMBER_CENTER_CLICK;
            public static String ORDER = StatisticsConstants.EventIds.EVENT_PRIVATE_USER_ORDER_CLICK;
            public static String MESSAGE_CENTER = StatisticsConstants.EventIds.EVENT_PRIVATE_MESSAGE_CENTER;
            public static String SUGGEST = StatisticsConstants.EventIds.EVENT_PRIVATE_SUGGEST_CLICK;
            public static String HOTLINE = StatisticsConstants.EventIds.EVENT_PRIVATE_400_HOTLINE_CLICK;
            public static String SHORTCUT = StatisticsConstants.EventIds.EVENT_PRIVATE_BLUETOOTH_QUICK_OPEN_CLICK;
            public static String GOODS_DETAIL = StatisticsConstants.EventIds.EVENT_PRODUCT_DETAIL_VIEW;
            public static String GOODS_DETAIL_CART = StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_CART_CLICK;
            public static String GOODS_DETAIL_SERVICE = StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_ONLINE_SERVICE_TAB_CLICK;
            /**
             * ENCYCLOPEDIA_TOPIC and ENCYCLOPEDIA_FOLLOW share one event id, as do NEWS_TOPIC and
             * NEWS_FOLLOW below; VOTE_FOLLOW reads the topic-detail event.
             */
            public static String ENCYCLOPEDIA_TOPIC = StatisticsConstants.EventIds.EVENT_PEDIADETAIL_PAGEVIEW;
            public static String ENCYCLOPEDIA_FOLLOW = StatisticsConstants.EventIds.EVENT_PEDIADETAIL_PAGEVIEW;
            public static String ENCYC_MORE_TYPE = StatisticsConstants.EventIds.EVENT_PEDIATAG_PAGEVIEW;
            public static String NEWS_TOPIC = StatisticsConstants.EventIds.EVENT_NEWSDETAIL_PAGEVIEW;
            public static String NEWS_FOLLOW = StatisticsConstants.EventIds.EVENT_NEWSDETAIL_PAGEVIEW;
            public static String VOTE_FOLLOW = StatisticsConstants.EventIds.EVENT_TOPICDETAIL_PAGEVIEW;
            public static String ENROLL_METHOD = StatisticsConstants.EventIds.EVENT_GOTOBIND_CLICK;
            public static String CANCEL_ENROLL_METHOD = StatisticsConstants.EventIds.EVENT_CANCELBIND_CLICK;
        }

        /** Parameter keys of the statistics reporter. */
        public static class ParamKeys {
            /**
             * This is not the same class as TrackConstants.ParamKeys, which inherits the tracker
             * keys; imports decide which one a bare ParamKeys means.
             */
            public static String POSITION = StatisticsConstants.ParamKeys.POSITION;
            public static String STAY_TIME = StatisticsConstants.ParamKeys.STAY_TIME;
            public static String NEWS_ID = StatisticsConstants.ParamKeys.NEWS_ID;
            /**
             * These names differ from their sources: ENCYCLOPEDIA_ID reads PEDIA_ID, and
             * TYPE_NAME_ID reads PEDIATAG_ID.
             */
            public static String ENCYCLOPEDIA_ID = StatisticsConstants.ParamKeys.PEDIA_ID;
            public static String TYPE_NAME_ID = StatisticsConstants.ParamKeys.PEDIATAG_ID;
            public static String TAG_ID = StatisticsConstants.ParamKeys.TAG_ID;
            public static String TOPIC_ID = StatisticsConstants.ParamKeys.TOPIC_ID;
            public static String VOTE_ID = StatisticsConstants.ParamKeys.VOTE_ID;
            public static String SKU_ID = StatisticsConstants.ParamKeys.SKU_ID;
        }
    }

    /**
     * Holds tracker names. Literals written in this class are tied to no other constant, so
     * editing one changes only that field.
     */
    public static class TrackConstants {

        /** Attribute keys of tracked events. */
        public static class Keys {
            public static String SKIP_MODEL = TrackingConstants.ParamKeys.skipModel;
            public static String POSITION = TrackingConstants.ParamKeys.clickPosition;
            /**
             * INDEX is the same key as POSITION, and TAG_NAME below is the same as CONTENT, so
             * both names write the same attribute key.
             */
            public static String INDEX = TrackingConstants.ParamKeys.clickPosition;
            public static String CONTENT = TrackingConstants.ParamKeys.clickName;
            public static String TAG_NAME = TrackingConstants.ParamKeys.clickName;
            public static String MODULE = TrackingConstants.ParamKeys.clickArea;
            /**
             * USER_ID and SOURCE come from StatisticsConstants, whereas the other keys here come
             * from TrackingConstants.
             */
            public static String USER_ID = StatisticsConstants.ParamKeys.USER_ID;
            public static String SKU_ID = TrackingConstants.ParamKeys.productId;
            public static String SOURCE = StatisticsConstants.ParamKeys.SOURCE_TYPE;
        }

        /**
         * Param, Params, ParamKeys, AttrKey and TrackParamKeys declare nothing. A name such as
         * Param.POSITION resolves to the single static field Keys.POSITION, so every alias class
         * sees the same value, even after a reassignment.
         */
        public static class Param extends Keys {
        }

        public static class Params extends Keys {
        }

        public static class ParamKeys extends Keys {
        }

        public static class AttrKey extends Keys {
        }

        public static class TrackParamKeys extends Keys {
        }

        public static class EventParams extends Keys {
            /**
             * Reads the same source as the inherited SKIP_MODEL but is a separate field, so
             * reassigning one leaves the other unchanged.
             */
            public static String SKIP_JSON = TrackingConstants.ParamKeys.skipModel;
        }

        public static class EventKeys extends Keys {
            /**
             * EventKeys adds two literal event ids on top of the attribute keys it inherits.
             */
            public static String REF_CHAT_OPEN = "event_topicList_refChatOpen";
            public static String REF_CHAT_CLOSE = "event_topicList_refChatClose";
        }

        public static class AttrValue {
            public static String PROJECT_SERVICE = "project_service";
        }

        public static class TrackParamValues {
            /**
             * Reads the same source as TrackCategories.SHOP_TYPE below.
             */
            public static String SHOP_TYPE_LIST = TrackingConstants.PageNames.productList;
        }

        /** Pages, by the names page starts and ends are counted under. */
        public static class HomePageCode {
            /**
             * These values come from TrackingConstants.PageNames, as do TrackParamValues and
             * TrackCategories.
             */
            public static String MINE = TrackingConstants.PageNames.privateHome;
            public static String SERVICE = TrackingConstants.PageNames.service;
            public static String PROPERTY_TAB = TrackingConstants.PageNames.communityList;
            public static String REGISTER_PAGE = TrackingConstants.PageNames.register;
        }

        /** Event ids. */
        public static class Page {
            /**
             * Page.HOME and Pages.HOME hold different literals despite their near-identical class
             * names; Pages.HOME matches Categories.HOME_BASE_SERVICE instead.
             */
            public static String HOME = "event_homePage_lifeService";
            public static String MESSAGE = "event_homePage_messageBoard";
        }

        public static class Pages {
            public static String HOME = "event_homePage_basicService";
        }

        public static class Categories {
            public static String HOME_BASE_SERVICE = "event_homePage_basicService";
        }

        public static class EventCategory {
            /**
             * Holds the same literal as EventIds.HOME_PLAY, but the two are separate fields.
             */
            public static String HOME_PLAY = "event_homePage_playList_contentTitle";
        }

        public static class EventIds {
            public static String HOME_PLAY = "event_homePage_playList_contentTitle";
        }

        public static class EventId {
            /**
             * This is the full event id; Events.HOME_SERVICE_CLICK below holds the label
             * otherService, which is a different string.
             */
            public static String HOME_SERVICE_CLICK = "event_homePage_otherService";
        }

        public static class EventNames {
            /**
             * Holds the same literal as EventAction.PLAY_ITEM_CLICK, which is also the tail of
             * EventIds.HOME_PLAY.
             */
            public static String HOME_PLAY_ITEM = "playList_contentTitle";
            public static String PUSH_OPEN_MAIN = TrackingConstants.EventIds.pushStartApp;
        }

        /** Labels of tracked events. */
        public static class Action {
            public static String CLICK = "click";
            public static String EXPOSURE = "exposure";
        }

        public static class EventAction {
            public static String PLAY_ITEM_CLICK = "playList_contentTitle";
        }

        public static class Events {
            /**
             * BASE_SERVICE_CLICK and HOME_BASE_SERVICE_CLICK are equal labels.
             */
            public static String BASE_SERVICE_CLICK = "basicService";
            public static String HOME_BASE_SERVICE_CLICK = "basicService";
            public static String HOME_SERVICE_CLICK = "otherService";
        }

        public static class TrackEvents {
            /**
             * These read the same StatisticsConstants event ids as ApiMethods.GOODS_DETAIL,
             * GOODS_DETAIL_CART and GOODS_DETAIL_SERVICE, so the tracker and the reporter share
             * those ids.
             */
            public static String GOODS_CLICK = StatisticsConstants.EventIds.EVENT_PRODUCT_DETAIL_VIEW;
            public static String GOODS_DETAIL_CART = StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_CART_CLICK;
            public static String GOODS_DETAIL_SERVICE = StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_ONLINE_SERVICE_TAB_CLICK;
        }

        public static class TrackPages {
            /**
             * These are literals written here rather than values read from
             * TrackingConstants.PageNames.
             */
            public static String GOODS_DETAIL_CART = "productDetail_cartClick";
            public static String GOODS_DETAIL_SERVICE = "productDetail_onlineServiceTabClick";
        }

        public static class TrackCategories {
            public static String SHOP_TYPE = TrackingConstants.PageNames.productList;
        }
    }
}
