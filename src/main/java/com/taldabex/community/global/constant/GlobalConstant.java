package com.taldabex.community.global.constant;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.framework.application.QDApplicationUtil;

import java.util.List;

/**
 * The app's global constants: the server's endpoints, built once on the environment's base
 * address (QDApplicationUtil.BaseUrl, set by EnvUtil), the user roles and a few process-wide values.
 */
public class GlobalConstant {

    private static final String apiBaseUrl = QDApplicationUtil.BaseUrl;

    public static boolean DEBUG = QDApplicationUtil.DEBUG;

    /**
     * The MQTT push host of the current environment.
     */
    public static String MPUSHIP = QDApplicationUtil.MPUSHIP;

    /**
     * The client type sent with the addressee requests.
     */
    public static final String TYPE_APP = "1";

    /**
     * The screen width in pixels, set when the app starts.
     */
    public static int displayWidth;

    /**
     * The rooms of the signed-in user, filled by UserInfoUtil.
     */
    public static List<BrickBindingRoomBean> userAllRooms;

    /**
     * The user's role in a room (hkIndentity); each value indexes {@link #RoleStr}.
     */
    public static class QdRole {
        public static final int Owner = 1;
        public static final int Famity = 2;
        public static final int Friend = 3;
        public static final int Renter = 4;
        public static final int Decorator = 5;
        public static final int Housekeeper = 6;
        public static final int Driver = 7;
        public static final int Visitor = 8;
    }

    public static final String[] RoleStr = {"", "业主", "家庭成员", "业主朋友", "租客", "装修负责人", "保姆", "司机", "访客"};

    /**
     * Roles whose room opens the house detail.
     */
    public static final Integer[] RoleInHouse = {QdRole.Owner, QdRole.Famity};

    /**
     * Roles of house members that cannot be deleted from the house.
     */
    public static final Integer[] RoleInHouseV24 = {QdRole.Owner};

    /**
     * The name of the cached project property.
     */
    public static class ProjectProperty {
    }

    /**
     * The source types of a sign-in request.
     */
    public static class ShowMSGLogin {
        public static final String APP_LOGIN_MOBILE = "0";
    }

    public static final String StaticURL_NOTICE = QDApplicationUtil.StaticBaseURL + "/notice?id=";
    public static final String StaticURL_PROMOTION = QDApplicationUtil.StaticBaseURL + "/promotion?id=";
    public static final String URL_ADD_ADDRESSEE = apiBaseUrl + "/api/json/addAddressee";
    public static final String URL_ADD_BLACK = apiBaseUrl + "/api/json/addBlack";
    public static final String URL_ADD_WARE_COMMENT = apiBaseUrl + "/api/json/addWareComment";
    public static final String URL_ANALYSIS_CLEARAPPDATA = apiBaseUrl + "/api/json/analysisClearappdata";
    public static final String URL_ANALYSIS_STARTAPP = apiBaseUrl + "/api/json/analysisStartapp";
    public static final String URL_BINDOWNERROOM = apiBaseUrl + "/api/json/bindownerroom";
    public static final String URL_BIND_USER_ROOM = apiBaseUrl + "/api/json/bindUserRoom";
    public static final String URL_BIND_USER_ROOM_BY_IDCARD = apiBaseUrl + "/api/json/bindUserRoomByIdcard";
    public static final String URL_BLACKUSER = apiBaseUrl + "/api/json/blackuser";
    public static final String URL_BLUE_TOOTH_LOG = apiBaseUrl + "/api/json/blueToothLog";
    public static final String URL_BUSINESS_MESSAGE_LIST = apiBaseUrl + "/api/json/businessMessageList";
    public static final String URL_CANCEL_ORDER = apiBaseUrl + "/api/json/cancelOrder";
    public static final String URL_CHECK_APP_VERSION = apiBaseUrl + "/api/json/brick/checkAppVersion";
    public static final String URL_CHECK_VERIFYCODE = apiBaseUrl + "/api/json/checkVerifycode";
    public static final String URL_CONFIRM_RECEIVE = apiBaseUrl + "/api/json/confirmReceive";
    public static final String URL_DELETE_ROOM_MEMBER = apiBaseUrl + "/api/json/deleteRoomMember";
    public static final String URL_DEL_ADDRESSEE = apiBaseUrl + "/api/json/delAddressee";
    public static final String URL_DEL_ORDER = apiBaseUrl + "/api/json/delOrder";
    public static final String URL_GETPLATFORMORDERDETAIL = apiBaseUrl + "/api/json/platformOrder/getPlatformOrderDetail";
    public static final String URL_GETPROJECTLISTBYDISTRICTID = apiBaseUrl + "/api/json/brick/getProjectListByDistrictId";
    public static final String URL_GETROOMBYKEYWORD = apiBaseUrl + "/api/json/brick/getRoomByKeyWord";
    public static final String URL_GETSERVICEPACKFORANDROID = apiBaseUrl + "/api/json/getservicepackforandroid";
    public static final String URL_GETTOPICDETAIL = apiBaseUrl + "/api/json/neighbor/getTopicDetail";
    public static final String URL_GET_ADDRESSEE = apiBaseUrl + "/api/json/getAddressee";
    public static final String URL_GET_APP_SKIN = apiBaseUrl + "/api/json/getAppSkin";
    public static final String URL_GET_AREA_DIC = apiBaseUrl + "/api/json/brick/getAreaDic";
    public static final String URL_GET_BILL_DETAIL = apiBaseUrl + "/api/json/getBillDetail";
    public static final String URL_GET_BILL_FEE_BY_MONTH = apiBaseUrl + "/api/json/getBillFeeByMonth";
    public static final String URL_GET_BILL_FEE_ORDER_LIST = apiBaseUrl + "/api/json/getBillFeeOrderList";
    public static final String URL_GET_BILL_INDEX = apiBaseUrl + "/api/json/getBillIndex";
    public static final String URL_GET_BILL_ORDER_DETAIL = apiBaseUrl + "/api/json/getBillOrderDetail";
    public static final String URL_GET_BUSINESS_LIST_BY_MEMBERID = apiBaseUrl + "/api/json/getBusinessListByMemberid";
    public static final String URL_GET_CHECK_VALID_BY_MOBILE = apiBaseUrl + "/api/json/getCheckValidByMobile";
    public static final String URL_GET_EVALUATION_LABELDICS = apiBaseUrl + "/api/json/brick/getEvaluationLabelDics";
    public static final String URL_GET_FEATURED_GOODS = apiBaseUrl + "/api/json/getFeaturedGoods";
    public static final String URL_GET_GC_INDEX = apiBaseUrl + "/api/json/neighbor/getGcIndex";
    public static final String URL_GET_HISTORY_NOTIFYSBYMID = apiBaseUrl + "/api/json/neighbor/getHistoryNotifysByMId";
    public static final String URL_GET_HK_LOCATION = apiBaseUrl + "/api/json/housekeeper/getHkLocation";
    public static final String URL_GET_HOME_POSTER = apiBaseUrl + "/api/json/getHomePoster";
    public static final String URL_GET_LOGISTICS_INFO = apiBaseUrl + "/api/json/getLogisticsInfo";
    public static final String URL_GET_MAKE_ORDER = apiBaseUrl + "/api/json/getMakeOrder";
    public static final String URL_GET_MEMBERS_BY_ROOM = apiBaseUrl + "/api/json/getMembersByRoom";
    public static final String URL_GET_MY_SPREAD_STATUS = apiBaseUrl + "/api/json/getMySpreadStatus";
    public static final String URL_GET_NOTIFY_REMIND = apiBaseUrl + "/api/json/notify/getNotifyRemind";
    public static final String URL_GET_NOTIFY_SETTINGS = apiBaseUrl + "/api/json/notify/getNotifySettings";
    public static final String URL_GET_ONLINE_SERVICE_STATUS = apiBaseUrl + "/api/json/getOnlineServiceStatus";
    public static final String URL_GET_ORDER_GOODS = apiBaseUrl + "/api/json/getOrderGoods";
    public static final String URL_GET_ORDER_STATUS = apiBaseUrl + "/api/json/getOrderStatus";
    public static final String URL_GET_ORDER_TYPE = apiBaseUrl + "/api/json/getOrderType";
    public static final String URL_GET_PADDRESS = apiBaseUrl + "/api/json/getPaddress";
    public static final String URL_GET_PASS_AUTO_PERMISSION = apiBaseUrl + "/api/json/getPassAutoPermission";
    public static final String URL_GET_PAYARGUMENT = apiBaseUrl + "/api/json/payment/getPayArgument";
    public static final String URL_GET_PROJECT_PROPERTY_SERVICE = apiBaseUrl + "/api/json/getProjectPropertyService";
    public static final String URL_GET_PROPERTY_CHARGES_ORDER = apiBaseUrl + "/api/json/getPropertyChargesOrder";
    public static final String URL_GET_RECOMMEND_GOODS = apiBaseUrl + "/api/json/project/getRecommendGoods";
    public static final String URL_GET_REPORT_SERVICE_ITEMS = apiBaseUrl + "/api/json/housekeeper/getReportServiceItems";
    public static final String URL_GET_ROOMMOBILES = apiBaseUrl + "/api/json/getRoommobiles";
    public static final String URL_GET_ROOMS_BY_MEMBERID = apiBaseUrl + "/api/json/getRoomsByMemberid";
    public static final String URL_GET_SEEK_WORD = apiBaseUrl + "/api/json/getSeekWord";
    public static final String URL_GET_SERVICE_URL_BY_SHORT_URL = apiBaseUrl + "/api/json/brick/getServiceUrlByShortUrl";
    public static final String URL_GET_USER_BIND_ROOM_AUDIT = apiBaseUrl + "/api/json/getUserBindRoomAudit";
    public static final String URL_GET_USER_INFO = apiBaseUrl + "/api/json/hotcycle/getUserInfo";
    public static final String URL_GET_USER_ORDER_DETAIL = apiBaseUrl + "/api/json/getUserOrderDetail";
    public static final String URL_GET_USER_ORDER_LIST = apiBaseUrl + "/api/json/getUserOrderList";
    public static final String URL_GET_USER_ROOMS = apiBaseUrl + "/api/json/getUserRooms";
    public static final String URL_GET_Verify_CodeIsReset = apiBaseUrl + "/api/json/getVerifyCodeisreset";
    public static final String URL_GET_WORK_TASKS = apiBaseUrl + "/api/json/housekeeper/getWorkTasks";
    public static final String URL_GROUP_NOTICE_DETAIL = apiBaseUrl + "/api/json/hotcycle/groupNoticeDetail";
    public static final String URL_HOME_INDEX = apiBaseUrl + "/api/json/homeIndex";
    public static final String URL_INVITATION = apiBaseUrl + "/api/json/invitation";
    public static final String URL_ISUSE_CODE = apiBaseUrl + "/api/json/isuseCode";
    public static final String URL_IS_REGISTER = apiBaseUrl + "/api/json/isRegister";
    public static final String URL_LOCATION = apiBaseUrl + "/api/json/location";
    public static final String URL_LOGIN = apiBaseUrl + "/api/json/login";
    public static final String URL_MANAGER_INDEX = apiBaseUrl + "/api/json/managerIndex";
    public static final String URL_MATTER_APPLY = apiBaseUrl + "/api/json/matterApply";
    public static final String URL_MATTER_APPLY_DETAIL = apiBaseUrl + "/api/json/matterApplyDetail";
    public static final String URL_MATTER_APPLY_SCORE = apiBaseUrl + "/api/json/matterApplyScore";
    public static final String URL_MATTER_LIST = apiBaseUrl + "/api/json/matterList";
    public static final String URL_NEW_SOCIAL_DISBANDMENT_GROUP = apiBaseUrl + "/api/json/newSocialDisbandmentGroup";
    public static final String URL_NEW_SOCIAL_GET_QUIT_GROUP = apiBaseUrl + "/api/json/newSocialGetQuitGroup";
    public static final String URL_NOTICE_DETAIL = apiBaseUrl + "/api/json/noticeDetail";
    public static final String URL_NOTICE_LIST = apiBaseUrl + "/api/json/noticeList";
    public static final String URL_NOTIFY_SETTINGS = apiBaseUrl + "/api/json/notify/notifySettings";
    public static final String URL_OPEN_GETACCESSCONTROANIMATION = apiBaseUrl + "/api/json/openGetaccesscontroanimation";
    public static final String URL_PRESTORE_CLEANING_PAY = apiBaseUrl + "/api/json/prestoreCleaningPay";
    public static final String URL_QUERY_INVITATION = apiBaseUrl + "/api/json/queryInvitation";
    public static final String URL_QUERY_VISITOR = apiBaseUrl + "/api/json/queryVisitor";
    public static final String URL_REDEEM_CODE_LIST = apiBaseUrl + "/api/json/redeemCodeList";
    public static final String URL_SAVA_FEED_URL = apiBaseUrl + "/api/json/savaFeedUrl";
    public static final String URL_SELECT_BUILD = apiBaseUrl + "/api/json/selectBuild";
    public static final String URL_SELECT_CITY = apiBaseUrl + "/api/json/selectCity";
    public static final String URL_SELECT_GROUP = apiBaseUrl + "/api/json/selectGroup";
    public static final String URL_SELECT_PROJECT = apiBaseUrl + "/api/json/selectProject";
    public static final String URL_SELECT_REGISTER = apiBaseUrl + "/api/json/selectRegister";
    public static final String URL_SELECT_ROOM = apiBaseUrl + "/api/json/selectRoom";
    public static final String URL_SELECT_UPDATEPASSWORD = apiBaseUrl + "/api/json/selectUpdatepassword";
    public static final String URL_SET_PASS_AUTO_PERMISSION_STATUS = apiBaseUrl + "/api/json/setPassAutoPermissionStatus";
    public static final String URL_SOCIAL_GET_DEL_GROUP_NOTICE = apiBaseUrl + "/api/json/socialGetDelGroupNotice";
    public static final String URL_SOCIAL_GET_GROUP_MANAGER_LIST = apiBaseUrl + "/api/json/socialGetGroupManagerList";
    public static final String URL_SOCIAL_GET_GROUP_MESSAGE_SETTING = apiBaseUrl + "/api/json/socialGetGroupMessageSetting";
    public static final String URL_SOCIAL_GET_GROUP_NOTICE_LIST = apiBaseUrl + "/api/json/socialGetGroupNoticeList";
    public static final String URL_SOCIAL_GET_NEW_GROUP_NOTICE = apiBaseUrl + "/api/json/socialGetNewGroupNotice";
    public static final String URL_SOCIAL_GET_PASS_GROUP_APPLY = apiBaseUrl + "/api/json/socialGetPassGroupApply";
    public static final String URL_SOCIAL_GET_REJECT_GROUP_APPLE = apiBaseUrl + "/api/json/socialGetRejectGroupApple";
    public static final String URL_SOCIAL_GET_SHIFT_OUT_GROUP = apiBaseUrl + "/api/json/socialGetShiftOutGroup";
    public static final String URL_SOCIAL_GET_USER_INFO = apiBaseUrl + "/api/json/socialGetUserInfo";
    public static final String URL_SOCILA_ADDBATCHBLUETOOTHLOG = apiBaseUrl + "/api/json/socilaAddbatchbluetoothlog";
    public static final String URL_SOCILA_GET_ENTRANCEGUARDTASK = apiBaseUrl + "/api/json/socilaGetEntranceguardtask";
    public static final String URL_SOCILA_GET_GCROOMINFO = apiBaseUrl + "/api/json/socilaGetGcroominfo";
    public static final String URL_SOCILA_INTERESTGROUPLIST = apiBaseUrl + "/api/json/socilaInterestgrouplist";
    public static final String URL_SOCILA_JOINGROUPAPPLY = apiBaseUrl + "/api/json/socilaJoingroupapply";
    public static final String URL_SOCILA_JOINGROUPAPPLYLIST = apiBaseUrl + "/api/json/socilaJoingroupapplylist";
    public static final String URL_SOCILA_PARTICIPATINGENTRANCEGUARDTASK = apiBaseUrl + "/api/json/socilaParticipatingentranceguardtask";
    public static final String URL_SOCILA_SHARE_GROUP_LIST = apiBaseUrl + "/api/json/socilaShareGroupList";
    public static final String URL_SUGGEST = apiBaseUrl + "/api/json/suggest";
    public static final String URL_SWITCH_ROOMS_NOTICE = apiBaseUrl + "/api/json/switchRoomsNotice";
    public static final String URL_SYS_MESSAGE_LIST = apiBaseUrl + "/api/json/sysMessageList";
    public static final String URL_UNBIND_USER_ROOM = apiBaseUrl + "/api/json/unbindUserRoom";
    public static final String URL_UN_BLACK = apiBaseUrl + "/api/json/unBlack";
    public static final String URL_UPDATE_ADDRESSEE = apiBaseUrl + "/api/json/updateAddressee";
    public static final String URL_UPDATE_USER_INFO = apiBaseUrl + "/api/json/user/updateUserInfo";
    public static final String URL_UPDATE_USER_MOBILE = apiBaseUrl + "/api/json/updateUserMobile";
    public static final String URL_UPDATE_USER_PWD = apiBaseUrl + "/api/json/updateUserPwd";
    public static final String URL_UPLOAD_AUDIO = apiBaseUrl + "/api/json/upload/uploadAudio";
    public static final String URL_UPLOAD_BINDTOKEN = apiBaseUrl + "/api/json/uploadBindtoken";
    public static final String URL_UPLOAD_IMAGE = apiBaseUrl + "/api/json/upload/uploadImage";
    public static final String URL_USERINFO = apiBaseUrl + "/api/json/userinfo";
    public static final String URL_USERTOKEN = apiBaseUrl + "/api/json/usertoken";
    public static final String URL_VERIFY_CODE = apiBaseUrl + "/api/json/verifyCode";
    public static final String URL_VERIFY_KEY = apiBaseUrl + "/api/json/verifyKey";
    public static final String URL_VISITOR = apiBaseUrl + "/api/json/visitor";
    public static final String URL_WALLET_PAY = apiBaseUrl + "/api/json/payment/walletPay";
    public static final String URL_WX_BINDMOBILE = apiBaseUrl + "/api/json/wxBindmobile";
    public static final String URL_WX_LOGIN = apiBaseUrl + "/api/json/wxLogin";

    public static class BrickURL {
        public static final String URL_GETGROUP = apiBaseUrl + "/api/json/brick/getgroup";
        public static final String URL_GETISGROUPADDRESS = apiBaseUrl + "/api/json/brick/getIsGroupAddress";
    }

    public static class FamilyPayURL {
        public static final String HOME = apiBaseUrl + "/api/json/familyPay/home";
        public static final String OPENED = apiBaseUrl + "/api/json/familyPay/opened";
        public static final String OPEN_CHECK = apiBaseUrl + "/api/json/familyPay/openCheck";
        public static final String RELATION_TYPE = apiBaseUrl + "/api/json/familypayment/relationType";
        public static final String RELIEVE = apiBaseUrl + "/api/json/familypayment/relieve";
    }

    public static class ManagerURL {
        public static final String URL_DEL_ACCESS_CONTROL_HISTORY = apiBaseUrl + "/api/json/housekeeper/delAccessControlHistory";
        public static final String URL_GET_PURPOSEVISIT_DICS_BY_PROJECTID = apiBaseUrl + "/api/json/manager/getPurposevisitDicsByProjectid";
    }

    public static class NewSocialPublish {
        public static final String URL_ADD_TOPIC = apiBaseUrl + "/api/json/newSocialPublish/addTopic";
        public static final String URL_GET_BRIEF_THEMES_PAGING = apiBaseUrl + "/api/json/newSocialPublish/getBriefThemesPaging";
        public static final String URL_GET_GLOBAL_THEME_TITLE = apiBaseUrl + "/api/json/newSocialPublish/getGlobalThemeTitle";
        public static final String URL_VERIFY_RULEFOR_THEME = apiBaseUrl + "/api/json/newSocialPublish/verifyRuleforTheme";
    }

    public static class NewSocialURL {
        public static final String COMMENT = apiBaseUrl + "/api/json/newSocial/comment";
        public static final String ENROLL = apiBaseUrl + "/api/json/neighbor/enroll";
        public static final String HANDLE_PRAISE = apiBaseUrl + "/api/json/neighbor/handlePraise";
        public static final String INDEX_GROUP = apiBaseUrl + "/api/json/newSocial/indexGroup";
        public static final String INDEX_TOPIC_NEARBY = apiBaseUrl + "/api/json/newSocial/indexTopicNearby";
        public static final String INDEX_TOPIC_NEW = apiBaseUrl + "/api/json/newSocial/indexTopicNew";
        public static final String INDEX_TOPIC_RECOMMEND = apiBaseUrl + "/api/json/newSocial/indexTopicRecommend";
        public static final String THEME_TOPIC_NEARBY = apiBaseUrl + "/api/json/newSocial/themeTopicNearby";
        public static final String THEME_TOPIC_NEW = apiBaseUrl + "/api/json/newSocial/themeTopicNew";
        public static final String THEME_TOPIC_RECOMMEND = apiBaseUrl + "/api/json/newSocial/themeTopicRecommend";
        public static final String URL_CHECK_THEME = apiBaseUrl + "/api/json/newSocial/checkTheme";
        public static final String URL_DELCOMMENT = apiBaseUrl + "/api/json/neighbor/delComment";
        public static final String URL_DELTOPIC = apiBaseUrl + "/api/json/neighbor/delTopic";
        public static final String URL_GETCOMMENTSBYPAGING = apiBaseUrl + "/api/json/neighbor/getCommentsByPaging";
        public static final String URL_GETENROLLMEMBERSBYPAGING = apiBaseUrl + "/api/json/neighbor/getEnrollMembersByPaging";
        public static final String URL_GETPRAISEMEMBERSBYPAGING = apiBaseUrl + "/api/json/neighbor/getPraiseMembersByPaging";
        public static final String URL_REPORTTOPIC = apiBaseUrl + "/api/json/neighbor/reportTopic";
        public static final String URL_TAGTOPIC = apiBaseUrl + "/api/json/newSocial/tagtopic";
        public static final String URL_TOPIC_BANNER = apiBaseUrl + "/api/json/newSocial/topicBanner";
        public static final String USER_INFO = apiBaseUrl + "/api/json/newSocial/userInfo";
        public static final String USER_PHOTOS = apiBaseUrl + "/api/json/newSocial/userPhotos";
        public static final String USER_TOPIC = apiBaseUrl + "/api/json/newSocial/userTopic";
        public static final String VOTE = apiBaseUrl + "/api/json/neighbor/vote";
    }

    public static class SearchURL {
        public static final String URL_SEARCH_GOODS = apiBaseUrl + "/api/json/search/searchGoods";
        public static final String URL_SEARCH_MATCHING = apiBaseUrl + "/api/json/search/searchMatching";
        public static final String URL_SEARCH_RECOMMENDIFNO = apiBaseUrl + "/api/json/search/searchRecommendifno";
    }

    public static class WatchURL {
        public static final String URL_WATCH_BIND = apiBaseUrl + "/api/json/watch/watchBind";
        public static final String URL_WATCH_CHANGE_IDENTITY = apiBaseUrl + "/api/json/watch/watchChangeIdentity";
        public static final String URL_WATCH_CHANGE_INFO = apiBaseUrl + "/api/json/watch/watchChangeInfo";
        public static final String URL_WATCH_CHECKIMEI = apiBaseUrl + "/api/json/watch/watchCheckimei";
        public static final String URL_WATCH_FAMILYINFO = apiBaseUrl + "/api/json/watch/watchFamilyinfo";
        public static final String URL_WATCH_IDENTITY = apiBaseUrl + "/api/json/watch/watchIdentity";
        public static final String URL_WATCH_INFO = apiBaseUrl + "/api/json/watch/watchInfo";
        public static final String URL_WATCH_INFOLIST = apiBaseUrl + "/api/json/watch/watchInfolist";
        public static final String URL_WATCH_LOCATION = apiBaseUrl + "/api/json/watch/watchLocation";
        public static final String URL_WATCH_SETTINGS = apiBaseUrl + "/api/json/watch/watchSettings";
        public static final String URL_WATCH_UNBIND = apiBaseUrl + "/api/json/watch/watchUnbind";
    }

    public static class WebURL {
        public static final String URL_GET_WHITE_URL_LIST = apiBaseUrl + "/api/json/web/getWhiteUrlList";
    }
}
