/*
 * Holds only static fields and static nested classes. Each value is computed once, in the order
 * written, when its class is first used. A field built from AppConfig keeps the text it read then,
 * so a later change to AppConfig does not reach it. The top-level endpoints are AppConfig.apiUrl
 * plus a fixed path, and a few page strings use AppConfig.staticBaseUrl instead. The role arrays
 * are built from the QdRole codes. The screen-size and tag fields are plain mutable statics with
 * no logic around them.
 */
package com.taldabex.community.framework.application;

import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;

import java.util.ArrayList;

/**
 * The app's shared constants and screen-wide state: the API addresses (each the API server of the
 * chosen environment, AppConfig.apiUrl, read when this class is first used, so after the
 * environment is chosen), the web pages on the static server, the resident role codes, and the
 * screen size and tag being published that the photo screens share.
 */
public class GlobleConstant {

    /** Log switch; follows the environment's debug mode. */
    public static boolean DEBUG = AppConfig.debugMode;
    /** Push (MQTT) host; set with the environment. */
    public static String MPUSHIP;
    /** H5 static server. */
    public static String StaticBaseURL = AppConfig.staticBaseUrl;
    /** Notice page; the notice id is appended. */
    public static String StaticURL_NOTICE = AppConfig.staticBaseUrl + "/mobile/notice/";
    /** Promotion page. */
    public static String StaticURL_PROMOTION = AppConfig.staticBaseUrl + "/mobile/promotion";
    /** Request type of the app. */
    public static final String TYPE_APP = "1";

    /** Screen size and density, set by the screens that draw photo tags. */
    public static int displayWidth;
    /**
     * Starts at 0, like displayWidth, until a screen assigns it. A size computed from either
     * before then comes out as 0, and an int division by either would throw ArithmeticException.
     */
    public static int displayHeight;
    /**
     * Defaults to 1f rather than 0, so a length multiplied by scale before any screen sets it
     * stays as it was; for example, 48 * 1f = 48.
     */
    public static float scale = 1f;

    /** The tag, or the activity's tag, that the photo being published gets. */
    public static String mCurrentTagId;
    /**
     * Like mCurrentTagId, these hold whatever was last written, across screens. They are null
     * until first set and nothing here clears them, so a reader cannot tell whether a value came
     * from the current publish.
     */
    public static String mCurrentTagName;
    /**
     * Written separately from the two tag fields above. Assigning one leaves the others as they
     * were, so a screen that sets only some of them can leave older values in the rest.
     */
    public static String mCurrentTagActivityId;

    /** The user's rooms, filled by UserInfoUtil. */
    public static ArrayList<BrickBindingRoomBean> userAllRooms;

    /** Resident roles (the hkIndentity codes). */
    public static class QdRole {
        /**
         * Each QdRole code is copied from the matching AppConfig.RelationType constant, so the two
         * sets of names give the same number and can be compared with each other directly.
         */
        public static final int Owner = AppConfig.RelationType.OWNER;
        /**
         * Holds AppConfig.RelationType.FAMILY_MEMBER; RoleInHouse below includes it along with
         * Owner and Renter.
         */
        public static final int Famity = AppConfig.RelationType.FAMILY_MEMBER;
        /**
         * Holds OWNER_FRIEND; unlike Owner, it is in neither RoleInHouse nor RoleInHouseV24.
         */
        public static final int Friend = AppConfig.RelationType.OWNER_FRIEND;
        public static final int Renter = AppConfig.RelationType.TENANT;
        public static final int Decorator = AppConfig.RelationType.DECORATOR;
        public static final int Driver = AppConfig.RelationType.DRIVER;
        public static final int Housekeeper = AppConfig.RelationType.HOUSEKEEPER;
        /**
         * Visitor, like Decorator, Driver and Housekeeper, appears in none of the role arrays
         * below.
         */
        public static final int Visitor = AppConfig.RelationType.VISITOR;
    }

    /** Role names indexed by role code. */
    public static final String[] RoleStr = AppConfig.ROLE_NAMES_FULL;
    /** Roles that open a house's detail from the house list. */
    public static final Integer[] RoleInHouse = {QdRole.Owner, QdRole.Famity, QdRole.Renter};
    /**
     * RoleInHouseV is the same array object as RoleInHouse, not a copy. final fixes only the
     * reference, so writing an element through either name changes what both return. The elements
     * are boxed Integers, so compare them with equals or against an int, never with == between two
     * Integers.
     */
    public static final Integer[] RoleInHouseV = RoleInHouse;
    /** Roles that no other member can remove from a house. */
    public static final Integer[] RoleInHouseV24 = {QdRole.Owner};

    /** Login sources. */
    public static class ShowMSGLogin {
        /**
         * The only login source defined here; it holds AppConfig.LoginResourcesType.MobileLogin
         * under this name.
         */
        public static final int APP_LOGIN_MOBILE = AppConfig.LoginResourcesType.MobileLogin;
    }

    /** Names the per-project property switches kept in the user's preferences. */
    public static class ProjectProperty {
    }

    /**
     * From here on, the top-level endpoints are listed in ASCII order of field name, so a new one
     * goes in by its name. Each is AppConfig.apiUrl followed by a path under /api/json/. If apiUrl
     * were null at that moment, concatenation would give text starting "null/api/json/" rather
     * than fail. An apiUrl ending in a slash would give a double slash.
     */
    public static String URL_ADD_ADDRESSEE = AppConfig.apiUrl + "/api/json/add/addressee";
    public static String URL_ADD_BLACK = AppConfig.apiUrl + "/api/json/add/black";
    public static String URL_ADD_WARE_COMMENT = AppConfig.apiUrl + "/api/json/add/warecomment";
    /**
     * Both analysis paths share /api/json/analysis/ and differ only in the last segment.
     */
    public static String URL_ANALYSIS_CLEARAPPDATA = AppConfig.apiUrl + "/api/json/analysis/clearappdata";
    public static String URL_ANALYSIS_STARTAPP = AppConfig.apiUrl + "/api/json/analysis/startapp";
    /**
     * URL_BINDOWNERROOM lives under /app/, whereas URL_BIND_USER_ROOM and
     * URL_BIND_USER_ROOM_BY_IDCARD use /bind/, so the second path segment cannot be read off the
     * name prefix.
     */
    public static String URL_BINDOWNERROOM = AppConfig.apiUrl + "/api/json/app/bindownerroom";
    public static String URL_BIND_USER_ROOM = AppConfig.apiUrl + "/api/json/bind/userroom";
    public static String URL_BIND_USER_ROOM_BY_IDCARD = AppConfig.apiUrl + "/api/json/bind/userroombyidcard";
    /**
     * URL_BLACKUSER (/app/blackuser), URL_ADD_BLACK (/add/black) and URL_UN_BLACK (/un/black) are
     * three separate paths.
     */
    public static String URL_BLACKUSER = AppConfig.apiUrl + "/api/json/app/blackuser";
    public static String URL_BLUE_TOOTH_LOG = AppConfig.apiUrl + "/api/json/blue/toothlog";
    public static String URL_BUSINESS_MESSAGE_LIST = AppConfig.apiUrl + "/api/json/business/messagelist";
    public static String URL_CANCEL_ORDER = AppConfig.apiUrl + "/api/json/cancel/order";
    /**
     * Like every field here, the value is fixed once built. Reassigning AppConfig.apiUrl later
     * does not update it, while assigning this field directly changes it for every later reader,
     * since it is not final.
     */
    public static String URL_CHECK_APP_VERSION = AppConfig.apiUrl + "/api/json/check/appversion";
    public static String URL_CHECK_VERIFYCODE = AppConfig.apiUrl + "/api/json/check/verifycode";
    public static String URL_CONFIRM_RECEIVE = AppConfig.apiUrl + "/api/json/confirm/receive";
    public static String URL_DELETE_ROOM_MEMBER = AppConfig.apiUrl + "/api/json/delete/roommember";
    public static String URL_DEL_ADDRESSEE = AppConfig.apiUrl + "/api/json/del/addressee";
    public static String URL_DEL_ORDER = AppConfig.apiUrl + "/api/json/del/order";
    /**
     * The six /app/get... paths from here to URL_GETTOPICDETAIL join verb and noun in one
     * lowercase segment. The URL_GET_ fields below put get in its own /get/ segment instead.
     */
    public static String URL_GETCHARTLET = AppConfig.apiUrl + "/api/json/app/getchartlet";
    public static String URL_GETPLATFORMORDERDETAIL = AppConfig.apiUrl + "/api/json/app/getplatformorderdetail";
    public static String URL_GETPROJECTLISTBYDISTRICTID = AppConfig.apiUrl + "/api/json/app/getprojectlistbydistrictid";
    public static String URL_GETROOMBYKEYWORD = AppConfig.apiUrl + "/api/json/app/getroombykeyword";
    public static String URL_GETSERVICEPACKFORANDROID = AppConfig.apiUrl + "/api/json/app/getservicepackforandroid";
    public static String URL_GETTOPICDETAIL = AppConfig.apiUrl + "/api/json/app/gettopicdetail";
    /**
     * Each URL_GET_ field from here uses a /get/ segment, followed by the rest of the name in
     * lowercase without underscores; for example, URL_GET_BILL_DETAIL becomes /get/billdetail.
     */
    public static String URL_GET_ADDRESSEE = AppConfig.apiUrl + "/api/json/get/addressee";
    public static String URL_GET_APP_SKIN = AppConfig.apiUrl + "/api/json/get/appskin";
    public static String URL_GET_AREA_DIC = AppConfig.apiUrl + "/api/json/get/areadic";
    /**
     * The five bill paths, billdetail, billfeebymonth, billfeeorderlist, billindex and
     * billorderdetail, are direct children of /get/.
     */
    public static String URL_GET_BILL_DETAIL = AppConfig.apiUrl + "/api/json/get/billdetail";
    public static String URL_GET_BILL_FEE_BY_MONTH = AppConfig.apiUrl + "/api/json/get/billfeebymonth";
    public static String URL_GET_BILL_FEE_ORDER_LIST = AppConfig.apiUrl + "/api/json/get/billfeeorderlist";
    public static String URL_GET_BILL_INDEX = AppConfig.apiUrl + "/api/json/get/billindex";
    public static String URL_GET_BILL_ORDER_DETAIL = AppConfig.apiUrl + "/api/json/get/billorderdetail";
    public static String URL_GET_BUSINESS_LIST_BY_MEMBERID = AppConfig.apiUrl + "/api/json/get/businesslistbymemberid";
    public static String URL_GET_CHECK_VALID_BY_MOBILE = AppConfig.apiUrl + "/api/json/get/checkvalidbymobile";
    public static String URL_GET_EVALUATION_LABELDICS = AppConfig.apiUrl + "/api/json/get/evaluationlabeldics";
    public static String URL_GET_FEATURED_GOODS = AppConfig.apiUrl + "/api/json/get/featuredgoods";
    public static String URL_GET_GC_INDEX = AppConfig.apiUrl + "/api/json/get/gcindex";
    /**
     * The name's letters carry into the path in lowercase: HISTORY_NOTIFYSBYMID becomes
     * historynotifysbymid.
     */
    public static String URL_GET_HISTORY_NOTIFYSBYMID = AppConfig.apiUrl + "/api/json/get/historynotifysbymid";
    public static String URL_GET_HK_LOCATION = AppConfig.apiUrl + "/api/json/get/hklocation";
    public static String URL_GET_HOME_POSTER = AppConfig.apiUrl + "/api/json/get/homeposter";
    public static String URL_GET_LOGISTICS_INFO = AppConfig.apiUrl + "/api/json/get/logisticsinfo";
    /**
     * The mixed case of the name does not carry into the path, which is all lowercase:
     * /get/lastconcat.
     */
    public static String URL_GET_Last_Concat = AppConfig.apiUrl + "/api/json/get/lastconcat";
    public static String URL_GET_MAKE_ORDER = AppConfig.apiUrl + "/api/json/get/makeorder";
    public static String URL_GET_MEMBERS_BY_ROOM = AppConfig.apiUrl + "/api/json/get/membersbyroom";
    public static String URL_GET_MY_SPREAD_STATUS = AppConfig.apiUrl + "/api/json/get/myspreadstatus";
    public static String URL_GET_NOTIFY_REMIND = AppConfig.apiUrl + "/api/json/get/notifyremind";
    public static String URL_GET_NOTIFY_SETTINGS = AppConfig.apiUrl + "/api/json/get/notifysettings";
    public static String URL_GET_ONLINE_SERVICE_STATUS = AppConfig.apiUrl + "/api/json/get/onlineservicestatus";
    public static String URL_GET_ORDER_GOODS = AppConfig.apiUrl + "/api/json/get/ordergoods";
    public static String URL_GET_ORDER_STATUS = AppConfig.apiUrl + "/api/json/get/orderstatus";
    public static String URL_GET_ORDER_TYPE = AppConfig.apiUrl + "/api/json/get/ordertype";
    public static String URL_GET_PADDRESS = AppConfig.apiUrl + "/api/json/get/paddress";
    /**
     * The matching /set/passautopermissionstatus path is URL_SET_PASS_AUTO_PERMISSION_STATUS
     * further down.
     */
    public static String URL_GET_PASS_AUTO_PERMISSION = AppConfig.apiUrl + "/api/json/get/passautopermission";
    public static String URL_GET_PAYARGUMENT = AppConfig.apiUrl + "/api/json/get/payargument";
    public static String URL_GET_PROJECT_PROPERTY_SERVICE = AppConfig.apiUrl + "/api/json/get/projectpropertyservice";
    public static String URL_GET_PROPERTY_CHARGES_ORDER = AppConfig.apiUrl + "/api/json/get/propertychargesorder";
    public static String URL_GET_RECOMMEND_GOODS = AppConfig.apiUrl + "/api/json/get/recommendgoods";
    public static String URL_GET_REPORT_SERVICE_ITEMS = AppConfig.apiUrl + "/api/json/get/reportserviceitems";
    public static String URL_GET_ROOMMOBILES = AppConfig.apiUrl + "/api/json/get/roommobiles";
    public static String URL_GET_ROOMS_BY_MEMBERID = AppConfig.apiUrl + "/api/json/get/roomsbymemberid";
    public static String URL_GET_SEEK_WORD = AppConfig.apiUrl + "/api/json/get/seekword";
    public static String URL_GET_SERVICE_URL_BY_SHORT_URL = AppConfig.apiUrl + "/api/json/get/serviceurlbyshorturl";
    public static String URL_GET_USER_BIND_ROOM_AUDIT = AppConfig.apiUrl + "/api/json/get/userbindroomaudit";
    /**
     * User-info paths here include /get/userinfo, /app/userinfo (URL_USERINFO), /update/userinfo
     * (URL_UPDATE_USER_INFO), /social/getuserinfo and NewSocialURL.USER_INFO under /topic/. These
     * are distinct endpoints.
     */
    public static String URL_GET_USER_INFO = AppConfig.apiUrl + "/api/json/get/userinfo";
    public static String URL_GET_USER_ORDER_DETAIL = AppConfig.apiUrl + "/api/json/get/userorderdetail";
    public static String URL_GET_USER_ORDER_LIST = AppConfig.apiUrl + "/api/json/get/userorderlist";
    public static String URL_GET_USER_ROOMS = AppConfig.apiUrl + "/api/json/get/userrooms";
    /**
     * Like URL_GET_Last_Concat, this mixed-case name maps to an all-lowercase path.
     */
    public static String URL_GET_Verify_CodeIsReset = AppConfig.apiUrl + "/api/json/get/verifycodeisreset";
    public static String URL_GET_Verify_Mobile = AppConfig.apiUrl + "/api/json/get/verifymobile";
    public static String URL_GET_WORK_TASKS = AppConfig.apiUrl + "/api/json/get/worktasks";
    /**
     * /group/noticedetail and /notice/detail (URL_NOTICE_DETAIL) are different paths. The notice
     * web page is StaticURL_NOTICE, on the static server instead.
     */
    public static String URL_GROUP_NOTICE_DETAIL = AppConfig.apiUrl + "/api/json/group/noticedetail";
    public static String URL_HOME_INDEX = AppConfig.apiUrl + "/api/json/home/index";
    public static String URL_INVITATION = AppConfig.apiUrl + "/api/json/app/invitation";
    public static String URL_ISUSE_CODE = AppConfig.apiUrl + "/api/json/isuse/code";
    public static String URL_IS_REGISTER = AppConfig.apiUrl + "/api/json/is/register";
    public static String URL_LOCATION = AppConfig.apiUrl + "/api/json/app/location";
    /**
     * URL_LOGIN uses /app/login; the other login path here is URL_WX_LOGIN, under /wx/.
     */
    public static String URL_LOGIN = AppConfig.apiUrl + "/api/json/app/login";
    /**
     * Shares the /manager/ segment with ManagerURL's fields but is declared here, at the top
     * level.
     */
    public static String URL_MANAGER_INDEX = AppConfig.apiUrl + "/api/json/manager/index";
    /**
     * The four matter paths share /matter/: apply, applydetail, applyscore and list.
     */
    public static String URL_MATTER_APPLY = AppConfig.apiUrl + "/api/json/matter/apply";
    public static String URL_MATTER_APPLY_DETAIL = AppConfig.apiUrl + "/api/json/matter/applydetail";
    public static String URL_MATTER_APPLY_SCORE = AppConfig.apiUrl + "/api/json/matter/applyscore";
    public static String URL_MATTER_LIST = AppConfig.apiUrl + "/api/json/matter/list";
    /**
     * These two use a /new/ segment. /new/socialgetquitgroup is a different path from
     * URL_SOCIAL_GET_QUIT_GROUP's /social/getquitgroup.
     */
    public static String URL_NEW_SOCIAL_DISBANDMENT_GROUP = AppConfig.apiUrl + "/api/json/new/socialdisbandmentgroup";
    public static String URL_NEW_SOCIAL_GET_QUIT_GROUP = AppConfig.apiUrl + "/api/json/new/socialgetquitgroup";
    public static String URL_NOTICE_DETAIL = AppConfig.apiUrl + "/api/json/notice/detail";
    public static String URL_NOTICE_LIST = AppConfig.apiUrl + "/api/json/notice/list";
    public static String URL_NOTIFY_SETTINGS = AppConfig.apiUrl + "/api/json/notify/settings";
    public static String URL_OPEN_GETACCESSCONTROANIMATION = AppConfig.apiUrl + "/api/json/open/getaccesscontroanimation";
    /**
     * The only /prestore/ path here.
     */
    public static String URL_PRESTORE_CLEANING_PAY = AppConfig.apiUrl + "/api/json/prestore/cleaningpay";
    public static String URL_QUERY_INVITATION = AppConfig.apiUrl + "/api/json/query/invitation";
    public static String URL_QUERY_VISITOR = AppConfig.apiUrl + "/api/json/query/visitor";
    public static String URL_REDEEM_CODE_LIST = AppConfig.apiUrl + "/api/json/redeem/codelist";
    /**
     * The path keeps the name's spelling: /sava/feedurl.
     */
    public static String URL_SAVA_FEED_URL = AppConfig.apiUrl + "/api/json/sava/feedurl";
    /**
     * The seven /select/ paths run from build to updatepassword.
     */
    public static String URL_SELECT_BUILD = AppConfig.apiUrl + "/api/json/select/build";
    public static String URL_SELECT_CITY = AppConfig.apiUrl + "/api/json/select/city";
    public static String URL_SELECT_GROUP = AppConfig.apiUrl + "/api/json/select/group";
    public static String URL_SELECT_PROJECT = AppConfig.apiUrl + "/api/json/select/project";
    public static String URL_SELECT_REGISTER = AppConfig.apiUrl + "/api/json/select/register";
    public static String URL_SELECT_ROOM = AppConfig.apiUrl + "/api/json/select/room";
    public static String URL_SELECT_UPDATEPASSWORD = AppConfig.apiUrl + "/api/json/select/updatepassword";
    public static String URL_SET_PASS_AUTO_PERMISSION_STATUS = AppConfig.apiUrl + "/api/json/set/passautopermissionstatus";
    /**
     * From here to URL_SOCIAL_SEARCHTAG, the paths sit under /social/. Each last segment is the
     * name after SOCIAL_, lowercased without underscores; for example, URL_SOCIAL_GET_FEED_COMMENT
     * becomes getfeedcomment.
     */
    public static String URL_SOCIAL_ADDTAG = AppConfig.apiUrl + "/api/json/social/addtag";
    public static String URL_SOCIAL_COMMENTFEED = AppConfig.apiUrl + "/api/json/social/commentfeed";
    public static String URL_SOCIAL_DELETEFEED = AppConfig.apiUrl + "/api/json/social/deletefeed";
    public static String URL_SOCIAL_DELETE_COMMENT = AppConfig.apiUrl + "/api/json/social/deletecomment";
    public static String URL_SOCIAL_GETCOMMUNITYFEED = AppConfig.apiUrl + "/api/json/social/getcommunityfeed";
    public static String URL_SOCIAL_GETCOMMUNITYTAGS = AppConfig.apiUrl + "/api/json/social/getcommunitytags";
    public static String URL_SOCIAL_GETFEED = AppConfig.apiUrl + "/api/json/social/getfeed";
    public static String URL_SOCIAL_GETFEEDPRAISES = AppConfig.apiUrl + "/api/json/social/getfeedpraises";
    public static String URL_SOCIAL_GETTAGFEEDS = AppConfig.apiUrl + "/api/json/social/gettagfeeds";
    public static String URL_SOCIAL_GETTAGUSERS = AppConfig.apiUrl + "/api/json/social/gettagusers";
    /**
     * The four activity paths, getactivitydetail, getactivitylist, getactivitytag and
     * getactivityusers, sit together under /social/.
     */
    public static String URL_SOCIAL_GET_ACTIVITY_DETAIL = AppConfig.apiUrl + "/api/json/social/getactivitydetail";
    public static String URL_SOCIAL_GET_ACTIVITY_LIST = AppConfig.apiUrl + "/api/json/social/getactivitylist";
    public static String URL_SOCIAL_GET_ACTIVITY_TAG = AppConfig.apiUrl + "/api/json/social/getactivitytag";
    public static String URL_SOCIAL_GET_ACTIVITY_USERS = AppConfig.apiUrl + "/api/json/social/getactivityusers";
    /**
     * This field, URL_SOCIAL_GET_GROUP_NOTICE_LIST and URL_SOCIAL_GET_NEW_GROUP_NOTICE are
     * /social/ paths, distinct from URL_GROUP_NOTICE_DETAIL's /group/noticedetail.
     */
    public static String URL_SOCIAL_GET_DEL_GROUP_NOTICE = AppConfig.apiUrl + "/api/json/social/getdelgroupnotice";
    public static String URL_SOCIAL_GET_FEED_COMMENT = AppConfig.apiUrl + "/api/json/social/getfeedcomment";
    public static String URL_SOCIAL_GET_FEED_DETAIL_LIST = AppConfig.apiUrl + "/api/json/social/getfeeddetaillist";
    public static String URL_SOCIAL_GET_GROUP_MANAGER_LIST = AppConfig.apiUrl + "/api/json/social/getgroupmanagerlist";
    public static String URL_SOCIAL_GET_GROUP_MESSAGE_SETTING = AppConfig.apiUrl + "/api/json/social/getgroupmessagesetting";
    public static String URL_SOCIAL_GET_GROUP_NOTICE_LIST = AppConfig.apiUrl + "/api/json/social/getgroupnoticelist";
    public static String URL_SOCIAL_GET_NEW_GROUP_NOTICE = AppConfig.apiUrl + "/api/json/social/getnewgroupnotice";
    public static String URL_SOCIAL_GET_PASS_GROUP_APPLY = AppConfig.apiUrl + "/api/json/social/getpassgroupapply";
    public static String URL_SOCIAL_GET_QUIT_GROUP = AppConfig.apiUrl + "/api/json/social/getquitgroup";
    public static String URL_SOCIAL_GET_REJECT_GROUP_APPLE = AppConfig.apiUrl + "/api/json/social/getrejectgroupapple";
    public static String URL_SOCIAL_GET_REPORT_GROUP = AppConfig.apiUrl + "/api/json/social/getreportgroup";
    public static String URL_SOCIAL_GET_SHIFT_OUT_GROUP = AppConfig.apiUrl + "/api/json/social/getshiftoutgroup";
    /**
     * Timeline, user info, user photo and user tag follow the same get-prefixed /social/ pattern.
     */
    public static String URL_SOCIAL_GET_TIMELINE_FOR_USER = AppConfig.apiUrl + "/api/json/social/gettimelineforuser";
    public static String URL_SOCIAL_GET_USER_INFO = AppConfig.apiUrl + "/api/json/social/getuserinfo";
    public static String URL_SOCIAL_GET_USER_PHOTO = AppConfig.apiUrl + "/api/json/social/getuserphoto";
    public static String URL_SOCIAL_GET_USER_TAG = AppConfig.apiUrl + "/api/json/social/getusertag";
    public static String URL_SOCIAL_HISTORY = AppConfig.apiUrl + "/api/json/social/history";
    public static String URL_SOCIAL_PRAISEFEED = AppConfig.apiUrl + "/api/json/social/praisefeed";
    public static String URL_SOCIAL_PUBLISHFEED = AppConfig.apiUrl + "/api/json/social/publishfeed";
    public static String URL_SOCIAL_REPORT_FEED = AppConfig.apiUrl + "/api/json/social/reportfeed";
    public static String URL_SOCIAL_SEARCHTAG = AppConfig.apiUrl + "/api/json/social/searchtag";
    /**
     * The SOCILA fields use the segment /socila/ exactly as the names spell it, so a text search
     * for "social" misses these ten paths.
     */
    public static String URL_SOCILA_ADDBATCHBLUETOOTHLOG = AppConfig.apiUrl + "/api/json/socila/addbatchbluetoothlog";
    public static String URL_SOCILA_GET_ENTRANCEGUARDTASK = AppConfig.apiUrl + "/api/json/socila/getentranceguardtask";
    public static String URL_SOCILA_GET_FEED_BY_GCROOMID = AppConfig.apiUrl + "/api/json/socila/getfeedbygcroomid";
    public static String URL_SOCILA_GET_GCROOMINFO = AppConfig.apiUrl + "/api/json/socila/getgcroominfo";
    public static String URL_SOCILA_HOTCYCLEHOMEPAGE = AppConfig.apiUrl + "/api/json/socila/hotcyclehomepage";
    public static String URL_SOCILA_INTERESTGROUPLIST = AppConfig.apiUrl + "/api/json/socila/interestgrouplist";
    public static String URL_SOCILA_JOINGROUPAPPLY = AppConfig.apiUrl + "/api/json/socila/joingroupapply";
    public static String URL_SOCILA_JOINGROUPAPPLYLIST = AppConfig.apiUrl + "/api/json/socila/joingroupapplylist";
    public static String URL_SOCILA_PARTICIPATINGENTRANCEGUARDTASK = AppConfig.apiUrl + "/api/json/socila/participatingentranceguardtask";
    public static String URL_SOCILA_SHARE_GROUP_LIST = AppConfig.apiUrl + "/api/json/socila/sharegrouplist";
    /**
     * URL_SUGGEST is back under the /app/ segment.
     */
    public static String URL_SUGGEST = AppConfig.apiUrl + "/api/json/app/suggest";
    /**
     * The only /switch/ path here.
     */
    public static String URL_SWITCH_ROOMS_NOTICE = AppConfig.apiUrl + "/api/json/switch/roomsnotice";
    public static String URL_SYS_MESSAGE_LIST = AppConfig.apiUrl + "/api/json/sys/messagelist";
    /**
     * /unbind/userroom mirrors URL_BIND_USER_ROOM's /bind/userroom by path.
     */
    public static String URL_UNBIND_USER_ROOM = AppConfig.apiUrl + "/api/json/unbind/userroom";
    public static String URL_UN_BLACK = AppConfig.apiUrl + "/api/json/un/black";
    /**
     * The four update paths, addressee, userinfo, usermobile and userpwd, share /update/.
     */
    public static String URL_UPDATE_ADDRESSEE = AppConfig.apiUrl + "/api/json/update/addressee";
    public static String URL_UPDATE_USER_INFO = AppConfig.apiUrl + "/api/json/update/userinfo";
    public static String URL_UPDATE_USER_MOBILE = AppConfig.apiUrl + "/api/json/update/usermobile";
    public static String URL_UPDATE_USER_PWD = AppConfig.apiUrl + "/api/json/update/userpwd";
    /**
     * Three /upload/ paths: audio, bindtoken and image.
     */
    public static String URL_UPLOAD_AUDIO = AppConfig.apiUrl + "/api/json/upload/audio";
    public static String URL_UPLOAD_BINDTOKEN = AppConfig.apiUrl + "/api/json/upload/bindtoken";
    public static String URL_UPLOAD_IMAGE = AppConfig.apiUrl + "/api/json/upload/image";
    public static String URL_USERINFO = AppConfig.apiUrl + "/api/json/app/userinfo";
    /**
     * URL_USERINFO and URL_USERTOKEN are /app/ paths, like URL_VISITOR after them.
     */
    public static String URL_USERTOKEN = AppConfig.apiUrl + "/api/json/app/usertoken";
    /**
     * /verify/code and /verify/key; URL_CHECK_VERIFYCODE is a separate /check/verifycode path.
     */
    public static String URL_VERIFY_CODE = AppConfig.apiUrl + "/api/json/verify/code";
    public static String URL_VERIFY_KEY = AppConfig.apiUrl + "/api/json/verify/key";
    public static String URL_VISITOR = AppConfig.apiUrl + "/api/json/app/visitor";
    /**
     * The only /wallet/ path.
     */
    public static String URL_WALLET_PAY = AppConfig.apiUrl + "/api/json/wallet/pay";
    /**
     * The /wx/ pair: bindmobile here and login below.
     */
    public static String URL_WX_BINDMOBILE = AppConfig.apiUrl + "/api/json/wx/bindmobile";
    public static String URL_WX_LOGIN = AppConfig.apiUrl + "/api/json/wx/login";

    /**
     * Each nested class from here is initialized on its own first use, not together with
     * GlobleConstant. Each reads AppConfig.apiUrl or staticBaseUrl at that moment, so if apiUrl
     * changed in between, a nested field and a top-level field would start with different
     * prefixes.
     */
    public static class BrickURL {
        /**
         * Both BrickURL paths are under /brick/.
         */
        public static String URL_GETGROUP = AppConfig.apiUrl + "/api/json/brick/getgroup";
        public static String URL_GETISGROUPADDRESS = AppConfig.apiUrl + "/api/json/brick/getisgroupaddress";
    }

    public static class FamilyPayURL {
        /**
         * HELP is the only FamilyPayURL entry built on AppConfig.staticBaseUrl, under /mobile/
         * rather than /api/json/. The other five are /api/json/familypay/ endpoints.
         */
        public static String HELP = AppConfig.staticBaseUrl + "/mobile/familypay/help";
        public static String HOME = AppConfig.apiUrl + "/api/json/familypay/home";
        public static String OPENED = AppConfig.apiUrl + "/api/json/familypay/opened";
        public static String OPEN_CHECK = AppConfig.apiUrl + "/api/json/familypay/opencheck";
        public static String RELATION_TYPE = AppConfig.apiUrl + "/api/json/familypay/relationtype";
        public static String RELIEVE = AppConfig.apiUrl + "/api/json/familypay/relieve";
    }

    /**
     * Both paths are under /manager/, like the top-level URL_MANAGER_INDEX, which is not part of
     * this class.
     */
    public static class ManagerURL {
        public static String URL_DEL_ACCESS_CONTROL_HISTORY = AppConfig.apiUrl + "/api/json/manager/delaccesscontrolhistory";
        public static String URL_GET_PURPOSEVISIT_DICS_BY_PROJECTID = AppConfig.apiUrl + "/api/json/manager/getpurposevisitdicsbyprojectid";
    }

    /**
     * NewSocialPublish and NewSocialURL both build on /api/json/topic/, so look in both when
     * searching for a /topic/ path.
     */
    public static class NewSocialPublish {
        public static String URL_ADD_TOPIC = AppConfig.apiUrl + "/api/json/topic/addtopic";
        public static String URL_GET_BRIEF_THEMES_PAGING = AppConfig.apiUrl + "/api/json/topic/getbriefthemespaging";
        public static String URL_GET_GLOBAL_THEME_TITLE = AppConfig.apiUrl + "/api/json/topic/getglobalthemetitle";
        public static String URL_VERIFY_RULEFOR_THEME = AppConfig.apiUrl + "/api/json/topic/verifyrulefortheme";
    }

    /**
     * Names here come with and without a URL_ prefix. The last path segment is the name without
     * that prefix, lowercased and without underscores; for example, URL_GETCOMMENTSBYPAGING
     * becomes getcommentsbypaging and HANDLE_PRAISE becomes handlepraise.
     */
    public static class NewSocialURL {
        public static String COMMENT = AppConfig.apiUrl + "/api/json/topic/comment";
        public static String ENROLL = AppConfig.apiUrl + "/api/json/topic/enroll";
        public static String HANDLE_PRAISE = AppConfig.apiUrl + "/api/json/topic/handlepraise";
        public static String INDEX_GROUP = AppConfig.apiUrl + "/api/json/topic/indexgroup";
        /**
         * The index and theme topic lists come in three matching kinds, nearby, new and recommend,
         * for both indextopic and themetopic.
         */
        public static String INDEX_TOPIC_NEARBY = AppConfig.apiUrl + "/api/json/topic/indextopicnearby";
        public static String INDEX_TOPIC_NEW = AppConfig.apiUrl + "/api/json/topic/indextopicnew";
        public static String INDEX_TOPIC_RECOMMEND = AppConfig.apiUrl + "/api/json/topic/indextopicrecommend";
        public static String THEME_TOPIC_NEARBY = AppConfig.apiUrl + "/api/json/topic/themetopicnearby";
        public static String THEME_TOPIC_NEW = AppConfig.apiUrl + "/api/json/topic/themetopicnew";
        public static String THEME_TOPIC_RECOMMEND = AppConfig.apiUrl + "/api/json/topic/themetopicrecommend";
        public static String URL_CHECK_THEME = AppConfig.apiUrl + "/api/json/topic/checktheme";
        public static String URL_DELCOMMENT = AppConfig.apiUrl + "/api/json/topic/delcomment";
        public static String URL_DELTOPIC = AppConfig.apiUrl + "/api/json/topic/deltopic";
        public static String URL_GETCOMMENTSBYPAGING = AppConfig.apiUrl + "/api/json/topic/getcommentsbypaging";
        public static String URL_GETENROLLMEMBERSBYPAGING = AppConfig.apiUrl + "/api/json/topic/getenrollmembersbypaging";
        public static String URL_GETPRAISEMEMBERSBYPAGING = AppConfig.apiUrl + "/api/json/topic/getpraisemembersbypaging";
        public static String URL_REPORTTOPIC = AppConfig.apiUrl + "/api/json/topic/reporttopic";
        public static String URL_TAGTOPIC = AppConfig.apiUrl + "/api/json/topic/tagtopic";
        public static String URL_TOPIC_BANNER = AppConfig.apiUrl + "/api/json/topic/topicbanner";
        public static String USER_INFO = AppConfig.apiUrl + "/api/json/topic/userinfo";
        public static String USER_PHOTOS = AppConfig.apiUrl + "/api/json/topic/userphotos";
        public static String USER_TOPIC = AppConfig.apiUrl + "/api/json/topic/usertopic";
        public static String VOTE = AppConfig.apiUrl + "/api/json/topic/vote";
    }

    /**
     * All three paths are under /search/; the last one keeps the spelling searchrecommendifno, as
     * the name does.
     */
    public static class SearchURL {
        public static String URL_SEARCH_GOODS = AppConfig.apiUrl + "/api/json/search/searchgoods";
        public static String URL_SEARCH_MATCHING = AppConfig.apiUrl + "/api/json/search/searchmatching";
        public static String URL_SEARCH_RECOMMENDIFNO = AppConfig.apiUrl + "/api/json/search/searchrecommendifno";
    }

    /**
     * Each last segment repeats watch, so URL_WATCH_BIND becomes watchbind. All but
     * URL_WATCH_INTRODUCTION are /api/json/watch/ endpoints.
     */
    public static class WatchURL {
        public static String URL_WATCH_BIND = AppConfig.apiUrl + "/api/json/watch/watchbind";
        public static String URL_WATCH_CHANGE_IDENTITY = AppConfig.apiUrl + "/api/json/watch/watchchangeidentity";
        public static String URL_WATCH_CHANGE_INFO = AppConfig.apiUrl + "/api/json/watch/watchchangeinfo";
        public static String URL_WATCH_CHECKIMEI = AppConfig.apiUrl + "/api/json/watch/watchcheckimei";
        public static String URL_WATCH_FAMILYINFO = AppConfig.apiUrl + "/api/json/watch/watchfamilyinfo";
        public static String URL_WATCH_IDENTITY = AppConfig.apiUrl + "/api/json/watch/watchidentity";
        public static String URL_WATCH_INFO = AppConfig.apiUrl + "/api/json/watch/watchinfo";
        public static String URL_WATCH_INFOLIST = AppConfig.apiUrl + "/api/json/watch/watchinfolist";
        /**
         * Built on AppConfig.staticBaseUrl under /mobile/watch/, so it points at the static
         * server, not the API server, unlike its neighbours.
         */
        public static String URL_WATCH_INTRODUCTION = AppConfig.staticBaseUrl + "/mobile/watch/watchintroduction";
        public static String URL_WATCH_LOCATION = AppConfig.apiUrl + "/api/json/watch/watchlocation";
        public static String URL_WATCH_SETTINGS = AppConfig.apiUrl + "/api/json/watch/watchsettings";
        public static String URL_WATCH_UNBIND = AppConfig.apiUrl + "/api/json/watch/watchunbind";
    }

    public static class WebURL {
        /**
         * WebURL's single path, /web/getwhiteurllist.
         */
        public static String URL_GET_WHITE_URL_LIST = AppConfig.apiUrl + "/api/json/web/getwhiteurllist";
    }
}
