/*
 * Holds the app's server endpoints and web-page addresses as static strings. Each string joins a
 * base host with a fixed path, once, when its class first initializes. Five private base values
 * are copied from AppConfig and QDApplicationUtil when ApiUrls initializes. The nested classes
 * group endpoints by path area, and callers read a field such as UserApi.LoginApi.sendCode to get
 * a full URL. Nothing here sends requests or checks values, so the hosts must hold their final
 * values before these classes load. Most fields are public and not final, so any caller can
 * overwrite a URL for the rest of the process.
 */
package com.taldabex.community.constant;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.framework.application.BaseGlobal;

/**
 * Every member, nested classes included, is static, so the class has no per-instance state. Code
 * uses it only through its static fields, and each nested group initializes on its own the first
 * time one of its fields is read.
 */
public class ApiUrls extends BaseGlobal {

    /**
     * Copied from AppConfig.staticBaseUrl and used only for pages, not JSON endpoints:
     * watchIntroduction, paymentProtocol, cashierCallback and most of ProtocolUrls. It comes from
     * a different source than QDApplicationUtil.StaticBaseURL, which the top-level shopping links
     * use. Pointing one at a new host does not move the other.
     */
    private static final String webBaseUrl = AppConfig.staticBaseUrl;

    /**
     * Base for almost every endpoint here. Each path literal begins with "/", so this value must
     * not end with a slash. With a base of H, LoginApi.sendCode becomes H/api/json/user/sendCode,
     * but a base of H/ would give H//api/json/user/sendCode. Java concatenation turns a null base
     * into the text "null", which would give null/api/json/user/sendCode instead of failing.
     */
    private static final String apiBaseUrl = AppConfig.apiUrl;

    private static final String ancillaryBaseUrl = AppConfig.qdsApiUrl;

    /**
     * Used only by UploadApi.uploadImage and UploadApi.uploadAudio. The other two fields in that
     * group are built on apiBaseUrl, so moving the upload host changes image and audio uploads and
     * nothing else.
     */
    private static final String uploadBaseUrl = QDApplicationUtil.BaseUploadUrl;

    /**
     * Read only by DataAnalysisApi.collectClickRate. The startupApp endpoint in the same group
     * stays on apiBaseUrl.
     */
    private static final String logBaseUrl = QDApplicationUtil.BaseLogURL;

    /**
     * This field and the three below it read QDApplicationUtil.StaticBaseURL directly when ApiUrls
     * initializes. A later change to that value is not reflected here unless a caller reassigns
     * these public fields.
     */
    public static String shoppingUrl = QDApplicationUtil.StaticBaseURL + "/shopping";

    public static String familyEntranceUrl = QDApplicationUtil.StaticBaseURL + "/qdlive/familyentrence";

    /**
     * Plain path with no query string, so a caller adding parameters must start them with "?".
     * With proxyOrderUrl the caller must use "&" instead.
     */
    public static String shoppingMallUrl = QDApplicationUtil.StaticBaseURL + "/shoppingmall";

    /**
     * The router parameter holds an in-app route, and that route carries its own "tab=1" query.
     * The string therefore already contains a "?", and anything appended must be joined with "&".
     * Example: proxyOrderUrl + "&" + qdgtrParam.
     */
    public static String proxyOrderUrl = QDApplicationUtil.StaticBaseURL + "/proxyapp?router=/community/order?tab=1/";
    /**
     * A bare key=value pair with no leading separator, meant to be appended to another URL. The
     * caller chooses the separator: "?" after shoppingUrl, which has no query, and "&" after
     * proxyOrderUrl, which already has one.
     */
    public static String qdgtrParam = "qdgtr=110120119";

    /**
     * Top-level endpoint on the brick path, kept outside the nested groups. Like the fields around
     * it, it is public and not final, so any code can replace it.
     */
    public static String alertSkipInfoUrl = apiBaseUrl + "/api/json/brick/alertSkipInfo";
    /**
     * 查询全部生活服务
     */
    public static String lifeServiceListUrl = apiBaseUrl + "/api/json/indexService/lifeServiceList";

    /**
     * 乐领科技开门密码相关
     */
    public static class TelvozoApi {
        /**
         * 获取所有可开门的设备类型
         */
        public static String deviceNameList = apiBaseUrl + "/api/json/telvozo/getDeviceNameList";
        /**
         * 获取某种可开门的设备列表
         */
        public static String telvozoDeviceList = apiBaseUrl + "/api/json/telvozo/getTelvoZoDeviceList";

        /**
         * 获取动态密码
         */
        public static String dynamicPassword = apiBaseUrl + "/api/json/telvozo/getDynamicPassword";
    }

    /**
     * 首页自定义生活服务
     */
    public static class IndexServiceApi {

        /**
         * 查询生活-->管家-->我的服务内容
         */
        public static String indexServices = apiBaseUrl + "/api/json/indexService/findIndexService";

        /**
         * 推荐服务列表
         */
        public static String recommendServiceListByPage = apiBaseUrl + "/api/json/indexService/findRecommendServiceListByPage";

        //我的服务中项目中的服务
        public static String meService = apiBaseUrl + "/api/json/user/getMeService";
    }

    /**
     * 邻里活动接口
     */
    public static class ActivityApi {
        /**
         * The only field in this group. NeighborApi builds two more URLs on the same
         * communityActivities path (activityListByParams and hisActivityList), so renaming that
         * path segment means editing both classes.
         */
        public static String publishActivity = apiBaseUrl + "/api/json/communityActivities/publishActivity";
    }

    /**
     * 国家接口
     */
    public static class GuojiaApi {
        /**
         * Holds only the endpoint on the user path. The class stores no token value, so callers
         * must request it from this URL.
         */
        public static String guojiaToken = apiBaseUrl + "/api/json/user/getGuoJiaToken";
    }

    /**
     * 项目里的上传地址
     */
    public static class UploadApi {
        /**
         * Joins the separate upload host with the JSON upload path. Audio below uses the same
         * host, while uploadVideo and qiniuToken are built on apiBaseUrl.
         */
        public static String uploadImage = uploadBaseUrl + "/api/json/upload/uploadImage";

        /**
         * Shares uploadBaseUrl with uploadImage, so both move together when the upload host
         * changes.
         */
        public static String uploadAudio = uploadBaseUrl + "/api/json/upload/uploadAudio";

        //视频将使用七牛云
        public static String uploadVideo = apiBaseUrl + "/upload/uploadVideo";

        //获取视频上传七牛云的TOKEN
        public static String qiniuToken = apiBaseUrl + "/api/json/common-upload/getQiniuToken";
    }

    /**
     * 门卡相关接口
     */
    public static class EntranceCardApi {
        //查询用户权限
        public static String bindAuth = apiBaseUrl + "/api/json/entrance-card/bindAuth";
        //车辆门卡列表
        public static String cardList = apiBaseUrl + "/api/json/entrance-card/list";
        //是否新增门卡
        public static String isNewCard = apiBaseUrl + "/api/json/entrance-card/isNewCard";
        //新增门卡是展示的界面内容
        public static String settingForNew = apiBaseUrl + "/api/json/entrance-card/settingForNew";
        //修改门卡展示的界面内容
        public static String settingForUpdate = apiBaseUrl + "/api/json/entrance-card/settingForUpdate";
        //新增门卡
        public static String newSave = apiBaseUrl + "/api/json/entrance-card/newSave";
        /**
         * Sits beside newSave on the entrance-card path. In this class only roomList uses a
         * different path (user/getRoomList), so a rename of entrance-card affects every other
         * field here.
         */
        public static String updateSave = apiBaseUrl + "/api/json/entrance-card/updateSave";
        //车辆续费
        public static String renewal = apiBaseUrl + "/api/json/entrance-card/renewal";
        //挂失，解挂
        public static String close = apiBaseUrl + "/api/json/entrance-card/close";
        //确认激活门卡
        public static String active = apiBaseUrl + "/api/json/entrance-card/active";

        //以前的车辆绑定相关接口
        public static String roomList = apiBaseUrl + "/api/json/user/getRoomList";
    }

    /**
     * All four endpoints sit under the user path of apiBaseUrl. A base-path change there also
     * moves many LoginApi and RoomApi URLs.
     */
    public static class DaiKouApi {
        //根据类型查询这个类型下的代扣缴
        public static String daiKouByMid = apiBaseUrl + "/api/json/user/getDaiKouBymid";
        //当前可代扣缴费的项目
        public static String projectList = apiBaseUrl + "/api/json/user/getProjectList";
        //获取代扣房屋列表
        public static String daiKouRoomList = apiBaseUrl + "/api/json/user/getDaiKouRoomList";
        //设置、修改、取消设置代扣缴费
        public static String editDaiKouStatus = apiBaseUrl + "/api/json/user/editDaiKouStatus";
    }

    /**
     * Mixes neighbor and communityActivities paths. Several fields (handlePraise, addComment,
     * enroll, vote, topicDetail, delComment, delTopic, reportTopic, and neighborIndex as
     * neighborIndex) hold the same strings as fields in NeighborTopicApi. They are separate
     * variables, so reassigning one at runtime leaves its twin unchanged.
     */
    public static class NeighborApi {
        //获取邻居圈首页详情
        public static String neighborIndex = apiBaseUrl + "/api/json/neighbor/getNeighborIndex";
        //获取邻居圈抢单列表
        public static String newsList = apiBaseUrl + "/api/json/neighbor/getNewsList";
        //获取抢单用的新闻类型
        public static String newsType = apiBaseUrl + "/api/json/neighbor/getNewsType";
        //活动列表查询
        public static String activityListByParams = apiBaseUrl + "/api/json/communityActivities/findActivityListByParams";
        //历史活动列表 My Publish Activity
        public static String hisActivityList = apiBaseUrl + "/api/json/communityActivities/findHisActivityList";
        //热圈 获取话题流
        public static String topicFlow = apiBaseUrl + "/api/json/neighbor/getTopicFlow";
        //热圈 话题发布
        public static String publishTopic = apiBaseUrl + "/api/json/neighbor/publishTopic";
        //热圈 话题标签列表
        public static String tagList = apiBaseUrl + "/api/json/neighbor/getTagList";
        //兴趣标签
        public static String interestLabel = apiBaseUrl + "/api/json/neighbor/getInterestLable";
        //热圈 百科列表
        public static String encyclopediaList = apiBaseUrl + "/api/json/neighbor/getEncyclopediaList";
        //热圈 话题广场首页
        public static String topicPiazzaIndex = apiBaseUrl + "/api/json/neighbor/getTopicPiazzaIndex";
        //发布人话题首页
        public static String personIndex = apiBaseUrl + "/api/json/neighbor/getPersonIndex";
        //热圈 根据话题id获取话题详情
        public static String topicDetail = apiBaseUrl + "/api/json/neighbor/getTopicDetail";
        //热圈 根据话题Id 获取评论列表
        public static String commentsByTopicId = apiBaseUrl + "/api/json/neighbor/getCommentsBytopicId";
        //热圈 话题评论
        public static String addComment = apiBaseUrl + "/api/json/neighbor/addComment";
        //删除评论
        public static String delComment = apiBaseUrl + "/api/json/neighbor/delComment";
        //点赞,取消点赞
        public static String handlePraise = apiBaseUrl + "/api/json/neighbor/handlePraise";
        //删除说说
        public static String delTopic = apiBaseUrl + "/api/json/neighbor/delTopic";
        //举报
        public static String reportTopic = apiBaseUrl + "/api/json/neighbor/reportTopic";
        //根据话题Id 获取活动参加人员列表
        public static String joinActivityMember = apiBaseUrl + "/api/json/neighbor/getJoinActivityMember";
        //根据话题Id 获取赞人员列表
        public static String likeListByTopic = apiBaseUrl + "/api/json/neighbor/getLikeListBytopic";
        //超级话题-投票
        public static String vote = apiBaseUrl + "/api/json/neighbor/vote";
        //超级话题-报名
        public static String enroll = apiBaseUrl + "/api/json/neighbor/enroll";
        //超级话题-收藏
        public static String addFavorites = apiBaseUrl + "/api/json/neighbor/addFavorites";
        //超级话题-取消 收藏
        public static String cancelFavorites = apiBaseUrl + "/api/json/neighbor/cancelFavorites";
        //编辑
        public static String updateTopic = apiBaseUrl + "/api/json/neighbor/updateTopic";
        // 获取我的项目的互动数量
        public static String myProjectInteractionCount = apiBaseUrl + "/api/json/neighbor/getMyProjectInteractionCount";

    }

    /**
     * Group with a single endpoint on the notify path. NotifySettingsApi and RoomApi.switchProject
     * also use that path.
     */
    public static class NotifyApi {
        public static String bindNotifyToken = apiBaseUrl + "/api/json/notify/bindNotifyToken";
    }

    /*---------------------------以下是手表模块的接口地址----------------------------------*/
    public static class WatchApi {

        //    章鱼定位手表,检测IMIE合法性
        public static String checkImei = apiBaseUrl + "/api/json/watch/checkIMEI";

        //    章鱼定位手表,绑定
        public static String bindWatch = apiBaseUrl + "/api/json/watch/bindWatch";

        //    设置手表监听手机号
        public static String setupWatchPhone = apiBaseUrl + "/api/json/watch/setupWatchPhone";

        //    获取手表详情
        public static String watchDetail = apiBaseUrl + "/api/json/watch/getWatchDetail";

        //    根据用户ID获取关联的手表列表
        public static String watchInfoListByMemberId = apiBaseUrl + "/api/json/watch/getWatchInfoListByMemberId";

        //    解绑手表及删除关联关系
        public static String unbindWatchRelations = apiBaseUrl + "/api/json/watch/unbindingWatchRelations";

        //    修改手表标识及头像
        public static String modifyWatchAccountInfo = apiBaseUrl + "/api/json/watch/modifyWatchAccountInfo";

        //    获取实时位置
        public static String watchLocationByImei = apiBaseUrl + "/api/json/watch/getWatchLocationByIMEI";

        //    获取手表监听号码
        public static String watchPhoneByImei = apiBaseUrl + "/api/json/watch/getWatchPhoneByIMEI";

        //    查询手表绑定关系以及角色
        public static String relationType = apiBaseUrl + "/api/json/watch/relationType";

        //    修改关系角色(接管,共管,弃管)
        public static String modifyRoleByImeiAndMemberId = apiBaseUrl + "/api/json/watch/modifyRoleByIMEIAndMemberId";

        //    章鱼手表产品介绍H5页面
        public static String watchIntroduction = webBaseUrl + "/watch/introduction";
    }
    /*---------------------------以上是手表模块的接口地址----------------------------------*/

    /*---------------------------以下是家号模块的接口地址----------------------------------*/
    public static class FamilyPaymentApi {
        /**
         * In this group, only paymentProtocol is built on webBaseUrl as a page; the other fields
         * use the familypayment JSON path. relationType here has the same name as
         * WatchApi.relationType but a different path, so callers must qualify it by class.
         */
        public static String index = apiBaseUrl + "/api/json/familypayment/index";

        //        查询家号关系
        public static String relationType = apiBaseUrl + "/api/json/familypayment/relationType";

        //        查询电话号码是否已绑定家号
        public static String check = apiBaseUrl + "/api/json/familypayment/check";

        //        家号解绑
        public static String relieve = apiBaseUrl + "/api/json/familypayment/relieve";

        //        创建家号
        public static String create = apiBaseUrl + "/api/json/familypayment/create";

        //        家号服务条款
        public static String paymentProtocol = webBaseUrl + "/family/payment/protocol";

    }
    /*---------------------------以上是家号模块的接口地址----------------------------------*/

    //樂購
    public static class LegouApi {
        public static class LegouCommonApi {
        }

        /**
         * The seven fields in this group are all built on the legou-order path. Cart reads and
         * writes go through separate URLs that each need their own request.
         */
        public static class LegouOrderApi {
            /**
             * Reads the cart. The three fields below change it, each through its own endpoint.
             */
            public static String cartList = apiBaseUrl + "/api/json/legou-order/getCarts";
            /**
             * Paired with deleteCart. Both take the same base and path prefix, so they always
             * point at the same server.
             */
            public static String addCart = apiBaseUrl + "/api/json/legou-order/addCart";
            /**
             * Removal endpoint on the same legou-order path as addCart.
             */
            public static String deleteCart = apiBaseUrl + "/api/json/legou-order/deleteCart";
            /**
             * Quantity change for a cart line. The path literal is spelled differently from the
             * field name, and only the literal is sent.
             */
            public static String incrementCartNum = apiBaseUrl + "/api/json/legou-order/incrmentCartNum";
            //            确认订单
            public static String confirmOrder = apiBaseUrl + "/api/json/legou-order/confirmOrder";
            /**
             * Promotion lookup scoped to the cart, kept separate from confirmOrder above.
             */
            public static String promotionInfoForCart = apiBaseUrl + "/api/json/legou-order/getPromotionInfoForCart";
            /**
             * Last field of the order group. It uses the same prefix as the rest, so moving
             * legou-order means editing all seven.
             */
            public static String goodsSettlingCharge = apiBaseUrl + "/api/json/legou-order/getGoodsSettlingCharge";

        }

        /**
         * Mostly on the legou-goods path, with three exceptions. goodsByActivityId uses the
         * activity path, and orderPayStatus uses legou-order. scrawlUrl is a complete literal not
         * built from any base, so changing the hosts leaves it unchanged. It also shares its name
         * with ProtocolUrls.scrawlUrl, which is built on webBaseUrl.
         */
        public static class LegouGoodsApi {
            //            获取商品分类
            public static String category = apiBaseUrl + "/api/json/legou-goods/getCategory";
            //            获取专题活动列表
            public static String goodsByActivityId = apiBaseUrl + "/api/json/activity/getGoodsByActivityId";
            //            获取频道插码信息
            public static String selGoodsByRecommendId = apiBaseUrl + "/api/json/legou-goods/selGoodsByRecommendId";
            //            获取频道商品列表
            public static String selGoodsByGoodIdArray = apiBaseUrl + "/api/json/legou-goods/selGoodsByGoodIdArray";
            //            获取商品列表 综合 、销量、价格
            public static String selGoodsBySort = apiBaseUrl + "/api/json/legou-goods/selGoodsBySort";
            //            获取商品详情  goodsId不含GG-  形如：1234567_8888888
            public static String selGoodsDetails = apiBaseUrl + "/api/json/legou-goods/selGoodsDetails";
            //            商品礼品卡介绍
            public static String scrawlUrl = "https://m2.community-mall.example/scrawl/518";
            //            评论列表
            public static String wareCommentList = apiBaseUrl + "/api/json/legou-goods/getWareCommentList";
            //            获取购买用户
            public static String purchaseUser = apiBaseUrl + "/api/json/legou-goods/purchaseUser";
            //            设置上架提醒
            public static String setSellRemind = apiBaseUrl + "/api/json/legou-goods/setSellRemind";
            //            判断订单中是否还有未支付的订单
            public static String orderPayStatus = apiBaseUrl + "/api/json/legou-order/getOrderPayStatus";

        }
    }


    //热圈 模块
    public static class HotcycleApi {
        /*
        * im相关
        * */
        public static class ImApi {
            //获取mid 的token
            public static final String imUserToken = apiBaseUrl + "/api/json/im/getImUserToken";
            //获取Token
            public static final String rongCloudTokenWithPrefix = apiBaseUrl + "/api/json/im/getRongCloudTokenWithPrefix";
            //获取用户信息
            public static final String hotcycleUserInfo = apiBaseUrl + "/api/json/hotcycle/getUserInfo";
            //加入黑名单
            public static final String addBlackUser = apiBaseUrl + "/api/json/im/addBlackUser";
            //            获取黑名单
            public static final String blackUser = apiBaseUrl + "/api/json/im/getBlackUser";
            //            取消黑名单
            public static final String unblackUser = apiBaseUrl + "/api/json/im/unblackUser";
        }

        //热圈 模块
        public static class GroupApi {
            //社群首页
            public static String gcIndex = apiBaseUrl + "/api/json/neighbor/getGcIndex";
            //通过 捡圈加入社群的请求
            public static String passGroupApply = apiBaseUrl + "/api/json/hotcycle/passGroupApply";
            //拒绝 捡圈加入社群的请求
            public static String rejectGroupApply = apiBaseUrl + "/api/json/hotcycle/rejectGroupApple";
            //群 公告列表
            public static String groupNoticeList = apiBaseUrl + "/api/json/hotcycle/groupNoticeList";
            //删除群公告
            public static String delGroupNotice = apiBaseUrl + "/api/json/hotcycle/delGroupNotice";
            //新建、修改群公告
            public static String newGroupNotice = apiBaseUrl + "/api/json/hotcycle/newGroupNotice";
            //捡圈申请->对项目下的社群申请
            public static String joinGroupApply = apiBaseUrl + "/api/json/hotcycle/joinGroupApply";
            //用户->加入的项目的群->申请加入社区列表List
            public static String joinGroupApplyList = apiBaseUrl + "/api/json/hotcycle/joinGroupApplyList";
            //根据兴趣标签捡圈
            public static String interestGroupList = apiBaseUrl + "/api/json/hotcycle/interestGroupList";
            //获取群融云房间信息
            public static String gcRoomInfo = apiBaseUrl + "/api/json/hotcycle/getGcRoomInfo";
            //分享帖子到热圈
            public static String shareHotcycleHomePage = apiBaseUrl + "/api/json/hotcycle/shareHotcycleHomePage";
            //群管理员列表
            public static String groupManagerList = apiBaseUrl + "/api/json/hotcycle/groupManagerList";
            //踢出群聊shiftOutGroup
            public static String shiftOutGroup = apiBaseUrl + "/api/json/hotcycle/shiftOutGroup";
            //            退出群聊quitGroup
            public static String quitGroup = apiBaseUrl + "/api/json/neighbor/quitGroup";
            //            解散 disbandmentGroup
            public static String disbandGroup = apiBaseUrl + "/api/json/neighbor/disbandmentGroup";
            //            方案设置 消息推送
            public static String groupMessageSetting = apiBaseUrl + "/api/json/hotcycle/groupMessageSetting";
            //            获取推送列表
            public static String historyNotifiesByMId = apiBaseUrl + "/api/json/neighbor/getHistoryNotifysByMId";
        }
    }

    /**
     * Repeats many NeighborApi strings under the same names, for example handlePraise, vote and
     * topicDetail. It also adds theme-, banner- and paging-based queries, and one image endpoint
     * on the hotcycle path.
     */
    public static class NeighborTopicApi {
//        获取邻居首页接口
        public static String neighborIndex = apiBaseUrl + "/api/json/neighbor/getNeighborIndex";
//        获取附近热圈
        public static String nearbyTopicsByProjectId = apiBaseUrl + "/api/json/neighbor/getNearbyTopicsByProjectId";
//        获取推荐热圈
        public static String recommendTopicsByProjectId = apiBaseUrl + "/api/json/neighbor/getRecommendTopicsByProjectId";
//        加载更多
        public static String neighborIndexByPaging = apiBaseUrl + "/api/json/neighbor/getNeighborIndexByPaging";
        //点赞,取消点赞
        public static String handlePraise = apiBaseUrl + "/api/json/neighbor/handlePraise";
        //热圈 话题评论
        public static String addComment = apiBaseUrl + "/api/json/neighbor/addComment";
        //超级话题-报名
        public static String enroll = apiBaseUrl + "/api/json/neighbor/enroll";
        //超级话题-投票
        public static String vote = apiBaseUrl + "/api/json/neighbor/vote";
        //获取头部banner圈
        public static String topicsByBannerId = apiBaseUrl + "/api/json/neighbor/getTopicsByBannerId";
        //获取推荐话题
        public static String recommendTopicsByThemeId = apiBaseUrl + "/api/json/neighbor/getRecommendTopicsByThemeId";
        /**
         * One of three queries keyed by theme id; recommendTopicsByThemeId and topicsByThemeId are
         * the other two. All three share the neighbor path, so a rename there affects each.
         */
        public static String nearbyTopicsByThemeId = apiBaseUrl + "/api/json/neighbor/getNearbyTopicsByThemeId";
        //根据圈子类型查询列表
        public static String topicsByThemeId = apiBaseUrl + "/api/json/neighbor/getTopicsByThemeId";
        //判断主题是否包含多项目
        public static String checkContainMultiProjectsForTheme = apiBaseUrl + "/api/json/neighbor/checkContainMultiProjectsForTheme";
        //获取指定人的圈子
        public static String topicsByDesignatedPerson = apiBaseUrl + "/api/json/neighbor/getTopicsByDesignatedPerson";
        // 根据话题id获取话题详情
        public static String topicDetail = apiBaseUrl + "/api/json/neighbor/getTopicDetail";
        /**
         * Paged comment listing. The two fields below page enrolled and praising members through
         * the same neighbor prefix.
         */
        public static String commentsByPaging = apiBaseUrl + "/api/json/neighbor/getCommentsByPaging";
        /**
         * Paged enrollment list. Its path matches the pattern of commentsByPaging and
         * praiseMembersByPaging.
         */
        public static String enrollMembersByPaging = apiBaseUrl + "/api/json/neighbor/getEnrollMembersByPaging";
        /**
         * Third paging endpoint. Like the other two, it is a plain URL, and the caller supplies
         * any paging values in the request.
         */
        public static String praiseMembersByPaging = apiBaseUrl + "/api/json/neighbor/getPraiseMembersByPaging";
        //删除评论
        public static String delComment = apiBaseUrl + "/api/json/neighbor/delComment";
        //删除说说
        public static String delTopic = apiBaseUrl + "/api/json/neighbor/delTopic";
        //举报
        public static String reportTopic = apiBaseUrl + "/api/json/neighbor/reportTopic";
        //    获取用户信息
        public static String memberStatsInfo = apiBaseUrl + "/api/json/neighbor/getMemberStatsInfo";
        //获取图片列表
        public static String feedImagesByTimelineForPerson = apiBaseUrl + "/api/json/hotcycle/getFeedImagesByTimelineForPerson";
//        主题列表接口
        public static String recommendTopicsByTagId = apiBaseUrl + "/api/json/neighbor/getRecommendTopicsByTagId";
//        分享圈子话题
        public static String shareTopic = apiBaseUrl + "/api/json/neighbor/shareTopic";
    }

    /**
     * Uses two hosts. startupApp goes to apiBaseUrl, while collectClickRate goes to logBaseUrl,
     * which no other field uses.
     */
    public static class DataAnalysisApi {
        //        启动接口
        public static String startupApp = apiBaseUrl + "/api/json/common-data-analysis/startupApp";
        // 统计点击率
        public static String collectClickRate = logBaseUrl + "/api/json/collect/collectClickRate";
    }

    /**
     * Three endpoints on the points path: overall detail, revenue and spending, each fetched from
     * its own URL.
     */
    public static class PointsApi {
        //        我的积分明细
        public static String pointsDetail = apiBaseUrl + "/api/json/points/pointsDetail";
        //      积分收益明细
        public static String pointsRevenueDetail = apiBaseUrl + "/api/json/points/pointsRevenueDetail";
        //      积分消费明细
        public static String pointsExpendDetail = apiBaseUrl + "/api/json/points/pointsExpendDetail";
    }

    /**
     * All fields are on the wallet path of apiBaseUrl. They cover balance, charge and pay-password
     * endpoints, and each is a separate public string that can be reassigned on its own.
     */
    public static class WalletApi {
        //        获取钱包概括
        public static String homePage = apiBaseUrl + "/api/json/wallet/accountWalletHomePage";
        //      钱包余额明细
        public static String balanceDetail = apiBaseUrl + "/api/json/wallet/accountBalanceDetail";
        //      钱包消费明细
        public static String payDetail = apiBaseUrl + "/api/json/wallet/accountPayDetail";
        //      退款详情
        public static String refundDetail = apiBaseUrl + "/api/json/wallet/accountRefundDetail";

        //      获取充值面值
        public static String chargeValues = apiBaseUrl + "/api/json/wallet/getChargeValues";
        //      充值
        public static String chargeWallet = apiBaseUrl + "/api/json/wallet/chargeWallet";
        //      获取充值列表
        public static String chargeDetail = apiBaseUrl + "/api/json/wallet/getChargeDetail";

        //      创建支付密码
        public static String settingPayPassword = apiBaseUrl + "/api/json/wallet/settingPayPassword";
        //      修改支付密码
        public static String updatePayPassword = apiBaseUrl + "/api/json/wallet/updatePayPassword";
        //      获得会员安全问题列表
        public static String securityQuestions = apiBaseUrl + "/api/json/wallet/getSecurityQuestions";
        //      获取安全问题
        public static String mySecurityQuestions = apiBaseUrl + "/api/json/wallet/getMySecurityQuestions";
        //      检查问题答案是否正确
        public static String checkSecurityQuestion = apiBaseUrl + "/api/json/wallet/checkSecurityQuestion";
        //      重置密码
        public static String forgetPayPassword = apiBaseUrl + "/api/json/wallet/forgetPayPassword";
        //      输入支付密码后验证该密码是否正确
        public static String checkPayPassword = apiBaseUrl + "/api/json/wallet/checkPayPassword";
        //      设置密码前验证密码是否符合规则
        public static String checkPayPasswordRule = apiBaseUrl + "/api/json/wallet/checkPayPasswordRule";
    }

    /**
     * Despite sharing one group, these fields use three path areas: memberTask, sysconfig and
     * housekeeper. Moving any one area means editing only the matching fields.
     */
    public static class MemberTaskApi {
//        获取任务是否绑定门卡
        public static String entranceGuardTask = apiBaseUrl + "/api/json/memberTask/getEntranceGuardTask";
//        获取配置的广告视频
        public static String accessControlAnimation = apiBaseUrl + "/api/json/sysconfig/getAccessControAnimation";
//        蓝牙日志
        public static String addBatchBlueToothLog = apiBaseUrl + "/api/json/housekeeper/addBatchBlueToothLog";
//        参与门禁任务
        public static String participatingEntranceGuardTask = apiBaseUrl + "/api/json/memberTask/participatingEntranceGuardTask";
//        补充信息的时候匹配项目，和模板id
        public static String saveEntranceGuardActivityRecord = apiBaseUrl + "/api/json/memberTask/saveEntranceGuardActivityRecord";
    }

    /**
     * Three endpoints on the payment path. walletPay is distinct from WalletApi, which sits on the
     * wallet path.
     */
    public static class PaymentApi {
        //        获取支付方式
        public static String payMethod = apiBaseUrl + "/api/json/payment/getPayMethod";
        /**
         * Sits between payMethod and walletPay on the same payment prefix.
         */
        public static String payArgument = apiBaseUrl + "/api/json/payment/getPayArgument";
        /**
         * Payment through the wallet, reached via the payment path rather than the wallet path.
         */
        public static String walletPay = apiBaseUrl + "/api/json/payment/walletPay";

    }

    /**
     * 所有关于登录注册的接口
     */
    public static class UserApi {

        /**
         * All fields here use the user path except createVerifyKey, which uses the brick path.
         * None has an inline comment, so the path literal is the only guide to each endpoint.
         */
        public static class LoginApi {
            /**
             * Mobile login endpoint on the user path. Its value is set once when LoginApi first
             * loads.
             */
            public static String loginByMobile = apiBaseUrl + "/api/json/user/loginByMobile";
            /**
             * Registration check on the user path. It is separate from checkMobile two lines
             * below, which has its own path.
             */
            public static String checkMobileIsRegister = apiBaseUrl + "/api/json/user/checkMobileIsRegister";
            /**
             * Registration endpoint. Like the rest of this group it holds a URL only, and request
             * bodies are built elsewhere.
             */
            public static String register = apiBaseUrl + "/api/json/user/register";
            /**
             * Room-binding call placed among the login endpoints. RoomApi holds the other
             * room-binding URLs on the same user path.
             */
            public static String roomBinding = apiBaseUrl + "/api/json/user/roomBinding";
            /**
             * Verification-code sending. createVerifyKey at the end of this group is on a
             * different path.
             */
            public static String sendCode = apiBaseUrl + "/api/json/user/sendCode";
            /**
             * Distinct from checkMobileIsRegister even though both check a mobile number; each is
             * its own endpoint.
             */
            public static String checkMobile = apiBaseUrl + "/api/json/user/checkMobile";
            /**
             * Logout endpoint on the same user path as login.
             */
            public static String loginOut = apiBaseUrl + "/api/json/user/loginOut";
            /**
             * Third-party login. bindMobile below has its own separate endpoint.
             */
            public static String thirdLogin = apiBaseUrl + "/api/json/user/thirdLogin";
            /**
             * Separate endpoint from thirdLogin, on the same user prefix.
             */
            public static String bindMobile = apiBaseUrl + "/api/json/user/bindMobile";
            /**
             * The path keeps its own casing (forgetPassWord), independent of the field name. Only
             * the literal string is sent.
             */
            public static String forgetPassword = apiBaseUrl + "/api/json/user/forgetPassWord";
            /**
             * Verify-code check on the user path, placed after forgetPassword.
             */
            public static String checkVerifyCodeIsReset = apiBaseUrl + "/api/json/user/checkVerifyCodeIsReset";
            /**
             * Invitation-code check, also on the user path.
             */
            public static String checkInvitationCodeIsActivate = apiBaseUrl + "/api/json/user/checkInvitationCodeIsActivate";
            /**
             * The one LoginApi field built on the brick path, so a change to the user path leaves
             * it unchanged.
             */
            public static String createVerifyKey = apiBaseUrl + "/api/json/brick/createVerifyKey";

        }

        /**
         * Every field is on the brick path except smartBindOwnerRoom, which uses the user path.
         * appDictionary's path literal spells its last segment as written, and that literal is the
         * value sent.
         */
        public static class BrickApi {

            /**
             * 获取省市列表
             */
            public static String cityList = apiBaseUrl + "/api/json/brick/getCityList";
            /**
             * 搜索某个城市下的项目
             */
            public static String projects = apiBaseUrl + "/api/json/brick/getProjects";
            /**
             * 获取指定项目信息
             */
            public static String project = apiBaseUrl + "/api/json/brick/getProject";
            /**
             * 搜索某个项目下的楼栋
             */
            public static String buildings = apiBaseUrl + "/api/json/brick/getBuildings";
            /**
             * 根据房屋关键词模糊搜索房屋或者房屋绑定关系
             */
            public static String roomByKeyWord = apiBaseUrl + "/api/json/brick/getRoomByKeyWord";
            /**
             * 获取指定楼栋下的房屋列表
             */
            public static String rooms = apiBaseUrl + "/api/json/brick/getRooms";
            /**
             * 检查app新版本
             */
            public static String checkAppVersion = apiBaseUrl + "/api/json/brick/checkAppVersion";
            /**
             * 清除本地应用后请求该接口，通知服务器端，将原有设备token解绑（个推）
             */
            public static String clearAppData = apiBaseUrl + "/api/json/brick/clearAppData";
            /**
             * 智能匹配业主房屋
             */
            public static String smartBindOwnerRoom = apiBaseUrl + "/api/json/user/smartBindOwnerRoom";
            /**
             * 根据房屋查询业主联系方式
             */
            public static String roomOwnerMobiles = apiBaseUrl + "/api/json/brick/getRoomOwnerMobiles";
            /**
             * 获取地区字典
             */
            public static String areaDic = apiBaseUrl + "/api/json/brick/getAreaDic";
            /**
             * 获取在线客服状态
             */
            public static String onlineCustomerServiceStatus = apiBaseUrl + "/api/json/brick/getOnlineCustomerServiceStatus";
            /**
             * 图形验证码
             */
            public static String imgVerifyCode = apiBaseUrl + "/api/json/brick/imgVerifyCode";
            /**
             * 获取系统时间
             */
            public static String sysTime = apiBaseUrl + "/api/json/brick/getSysTime";
            /**
             * 获取app相关字典，目前首页海报在这里
             * 乐购搜索词
             * 服务配置后,启动页
             * */
            public static String appDictionary = apiBaseUrl + "/api/json/brick/getAppDictonary";
        }
    }

    //樂購項目
    public static class MallApi {


        /**
         * Mostly on the legou-order path, with four exceptions. platformOrderDetail uses the
         * platformOrder path, addWareComment uses legou-goods, projectConnects uses brick, and
         * cashierCallback is a page on webBaseUrl. Paths therefore need checking field by field.
         */
        public static class OrderApi {
            /**
             * Order list. orderStatus and order below are separate endpoints on the same prefix.
             */
            public static String orders = apiBaseUrl + "/api/json/legou-order/getOrders";
            /**
             * Status lookup that sits beside the order list and single order fields.
             */
            public static String orderStatus = apiBaseUrl + "/api/json/legou-order/getOrderStatus";
            /**
             * Single-order lookup. platformOrderDetail on the next line uses a different path
             * area.
             */
            public static String order = apiBaseUrl + "/api/json/legou-order/getOrder";
            /**
             * Built on the platformOrder path, not legou-order.
             */
            public static String platformOrderDetail = apiBaseUrl + "/api/json/platformOrder/getPlatformOrderDetail";
            /**
             * Cancel endpoint. deleteOrder is its own separate URL.
             */
            public static String cancelOrder = apiBaseUrl + "/api/json/legou-order/cancelOrder";
            /**
             * Delete endpoint on the legou-order prefix.
             */
            public static String deleteOrder = apiBaseUrl + "/api/json/legou-order/deleteOrder";
            /**
             * Order creation. LegouOrderApi.confirmOrder is a different field on the same prefix.
             */
            public static String makeOrder = apiBaseUrl + "/api/json/legou-order/makeOrder";
            /**
             * Member-scoped business list on the legou-order path.
             */
            public static String businessListByMemberId = apiBaseUrl + "/api/json/legou-order/getBusinessListByMemberId";
            //确认收货
            public static String confirmReceiptGoods = apiBaseUrl + "/api/json/legou-order/confirmReceiptGoods";
            /**
             * Logistics lookup on the legou-order path.
             */
            public static String logisticsInfo = apiBaseUrl + "/api/json/legou-order/getLogisticsInfo";
            /**
             * Comment submission kept in the order group but built on the legou-goods path, like
             * LegouGoodsApi.wareCommentList.
             */
            public static String addWareComment = apiBaseUrl + "/api/json/legou-goods/addWareComment";
//            获取订单商品
            public static String orderGoods = apiBaseUrl + "/api/json/legou-order/getOrderGoods";
//            获取礼品卡订单
            public static String redeemCodeOrders = apiBaseUrl + "/api/json/legou-order/getRedeemCodeOrders";
            /**
             * Brick-path endpoint placed in the order group. Changes to the brick path move it
             * along with BrickApi.
             */
            public static String projectConnects = apiBaseUrl + "/api/json/brick/getProjectConnects";
            /**
             * Invoice list keyed by member, on the legou-order prefix.
             */
            public static String invoicesByMid = apiBaseUrl + "/api/json/legou-order/getInvoicesByMid";
            //   收银台回调信息
            public static String cashierCallback = webBaseUrl + "/cashier/callback";
        }

        /**
         * User path for all fields except switchProject, which uses the notify path.
         */
        public static class RoomApi {
            /**
             * Lists members by room. deleteMemberByRoom two lines below removes them.
             */
            public static String allMemberByRoom = apiBaseUrl + "/api/json/user/selAllMemberByRoom";
            /**
             * Room-binding deletion on the user path. bindRoomCancel later in this group is a
             * separate endpoint.
             */
            public static String bindRoomDel = apiBaseUrl + "/api/json/user/bindRoomDel";
            /**
             * Member removal by room, on the same user prefix.
             */
            public static String deleteMemberByRoom = apiBaseUrl + "/api/json/user/deleteMemberByRoom";
            //代扣缴-代扣缴包含的房屋信息(小区)，项目id，房屋，房屋id，楼栋，楼栋id，代扣缴明细列表，项目地址，备注
            public static String projectRooms = apiBaseUrl + "/api/json/user/getProjectRooms";
            //项目切换 switchProject
            public static String switchProject = apiBaseUrl + "/api/json/notify/switchProject";
            //查询是否已有证件绑定房屋 checkPapersBindRoom
            public static String checkPapersBindRoom = apiBaseUrl + "/api/json/user/checkPapersBindRoom";
            //查询是证件绑定房屋 papersBindRoom
            public static String papersBindRoom = apiBaseUrl + "/api/json/user/papersBindRoom";
            //绑定房屋初始化 bindRoomInit
            public static String bindRoomInit = apiBaseUrl + "/api/json/user/bindRoomInit";
            //绑定房屋 获取验证码 bindRoomCheck
            public static String bindRoomCheck = apiBaseUrl + "/api/json/user/bindRoomCheck";
            //绑定房屋 bindRoom
            public static String bindRoom = apiBaseUrl + "/api/json/user/bindRoom";
            //解绑 房屋 获取短信验证码 bindRoomCancelCheck
            public static String bindRoomCancelCheck = apiBaseUrl + "/api/json/user/bindRoomCancelCheck";
            //解绑 房屋 bindRoomCancel
            public static String bindRoomCancel = apiBaseUrl + "/api/json/user/bindRoomCancel";
            //b并没有“验证房屋”接口，这里直接使用房屋列表接口就行，转接的接口
            //获取绑定房屋 getRoomsBymid
            public static String roomsByMid = apiBaseUrl + "/api/json/user/getRoomsBymid";
        }

        /**
         * All four fields use the coupon path of apiBaseUrl.
         */
        public static class CouponApi {

            /**
             * Report data on the coupon path.
             */
            public static String reportData = apiBaseUrl + "/api/json/coupon/getReportData";
            /**
             * Binding endpoint. The two fields below are lookups.
             */
            public static String bindCoupons = apiBaseUrl + "/api/json/coupon/bindCoupons";
            /**
             * Lookup keyed by member on the coupon path.
             */
            public static String couponsByMid = apiBaseUrl + "/api/json/coupon/getCouponsBymid";
            /**
             * Lookup keyed by code, separate from couponsByMid.
             */
            public static String couponByCode = apiBaseUrl + "/api/json/coupon/getCouponByCode";
        }

        /**
         * Uses the user path for address reads and writes and the brick path for the three project
         * and group lookups.
         */
        public static class ReceiveAddressApi {
            //            获取区信息
            public static String receiveMessageSettings = apiBaseUrl + "/api/json/user/selUserForReceiveMessage";

            /**
             * Update endpoint paired with receiveMessageSettings. Both use the
             * UserForReceiveMessage path naming.
             */
            public static String updateReceiveMessage = apiBaseUrl + "/api/json/user/updateUserForReceiveMessage";
            //             添加地址
            public static String addReceiveMessage = apiBaseUrl + "/api/json/user/addUserForReceiveMessage";
            //             删除地址
            public static String deleteDeliveryAddress = apiBaseUrl + "/api/json/user/deleteDeliveryAddress";
            //             判断当前项目是否属于代扣社区
            public static String isGroupAddress = apiBaseUrl + "/api/json/brick/getIsGroupAddress";
            //            获取可送达项目信息
            public static String projectListByDistrictId = apiBaseUrl + "/api/json/brick/getProjectListByDistrictId";
            //             查询当前项目是否为代扣项目
            public static String groupAddress = apiBaseUrl + "/api/json/brick/getGroupAddress";
        }

        /**
         * Every field is on the notify path.
         */
        public static class NotifySettingsApi {
            //            通知提醒
            public static String notifyRemind = apiBaseUrl + "/api/json/notify/getNotifyRemind";
            //    通知提醒设置电话短信钉钉
            public static String notifySettings = apiBaseUrl + "/api/json/notify/getNotifySettings";
            /**
             * Writes notify settings. The read is notifySettings above, whose path ends in
             * getNotifySettings. This field's path ends in notifySettings, so the field names and
             * path names do not line up.
             */
            public static String updateNotifySettings = apiBaseUrl + "/api/json/notify/notifySettings";

            //    系统通知首页
            public static String sysNotifies = apiBaseUrl + "/api/json/notify/getSysNotifies";
            //    业务通知首页
            public static String businessNotifies = apiBaseUrl + "/api/json/notify/getBusinessNotifies";

        }


        /**
         * Everything here uses the user path of apiBaseUrl, including the tag and points fields
         * after the four documented ones.
         */
        public static class UserInfoApi {
            /**
             * 更新用户信息
             *
             * */
            public static String updateUserInfo = apiBaseUrl + "/api/json/user/updateUserInfo";
            /**
             * 查询用户信息
             *
             * */
            public static String selUserInfo = apiBaseUrl + "/api/json/user/selUserInfo";
            /**
             * 修改登录密码
             *
             * */
            public static String updatePassWord = apiBaseUrl + "/api/json/user/updatePassWord";
            /**
             * 修改手机号
             *
             * */
            public static String updateMobile = apiBaseUrl + "/api/json/user/updateMobile";
            //        兴趣往绑定的接口地址
            public static String memberTagConfig = apiBaseUrl + "/api/json/user/getMemberTagConfig";
    //        新建兴趣标签
            public static String addMemberTagRelation = apiBaseUrl + "/api/json/user/addMemberTagRelation";
    //        任务状态查询
            public static String checkTagRelationRecord = apiBaseUrl + "/api/json/user/checkTagRelationRecord";
    //            积分任务
            public static String integralPointsByAction = apiBaseUrl + "/api/json/user/getIntegralPointsByAction";
        }

        /**
         * Spans four path areas: housekeeper, popularize, user and brick. checkCloudAlarm and
         * checkCloudIntercom share one comment text but point at different endpoints.
         */
        public static class HousekeeperMiscApi {
    //            获取当前信号打标
            public static String findBlueToothLog = apiBaseUrl + "/api/json/housekeeper/findBlueToothLog";
    //             获取当前推广申请状态
            public static String popularizeApplyStatus = apiBaseUrl + "/api/json/popularize/getPopularizeApplyStatus";
    //            意见反馈
            public static String addSuggest = apiBaseUrl + "/api/json/user/addSuggest";
    //            获取小区是否有设备
            public static String checkCloudAlarm = apiBaseUrl + "/api/json/user/checkCloudAlarm";
    //            获取小区是否有设备
            public static String checkCloudIntercom = apiBaseUrl + "/api/json/user/checkCloudIntercom";
    //    查看家庭情况
            public static String homeSituationDic = apiBaseUrl + "/api/json/brick/getHomeSituationDic";
    //    保存选择的兴趣往
            public static String hobbyConfig = apiBaseUrl + "/api/json/user/getHobbyConfig";
    //        启动页
            public static String startupPage = apiBaseUrl + "/api/json/user/startupPage";

        }

    }

    /**
     * Mostly pages on webBaseUrl. domainList is the exception, a JSON endpoint on apiBaseUrl.
     * scrawlUrl here differs from LegouGoodsApi.scrawlUrl in both host and path.
     */
    public static class ProtocolUrls {

        /**
         * 获取APP默认的域名白名单数据
         */
        public static String domainList = apiBaseUrl + "/api/json/brick/getDomainList";

        /**
         * 钱包协议
         */
        public static String walletProtocol = webBaseUrl + "/wallet/protocol";
        /**
         * 积分协议
         */
        public static String integralProtocol = webBaseUrl + "/integral/protocol";
        /**
         * 优惠券协议
         */
        public static String couponProtocol = webBaseUrl + "/mobile/coupon/protocol";
        /**
         * 房屋认证说明
         */
        public static String houseExplain = webBaseUrl + "/mobile/explain/house";
        /**
         * 优惠券说明
         */
        public static String voucherExplain = webBaseUrl + "/mobile/explain/voucher";
        /**
         * 推广员
         */
        public static String promoter = webBaseUrl + "/promoter";
        /**
         * 服务管家
         */
        public static String guanjia = webBaseUrl + "/guanjia";
        /**
         * 钱包-积分 入口 积分
         */
        public static String integral = webBaseUrl + "/integral";
        /**
         * 物业缴费协议
         */
        public static String propertyProtocol = webBaseUrl + "/property/protocol";
        /**
         * 发票介绍
         */
        public static String invoiceIntroduce = webBaseUrl + "/invoice/introduce";
        /**
         * 物业报修页面
         */
        public static String repair = webBaseUrl + "/repair";
        /**
         * 财务结算协议
         */
        public static String scrawlUrl = webBaseUrl + "/scrawl/577";
    }

    //家居管家项目
    public static class HousekeeperApi {


        /**
         * Housekeeper index. Most fields in this class use the housekeeper path, but some use
         * brick, user, chatRecord or sysconfig, so each field's path needs checking before a bulk
         * change.
         */
        public static String index = apiBaseUrl + "/api/json/housekeeper/index";
        /**
         * 获取最新报修进度
         */
        public static String reportReceipts = apiBaseUrl + "/api/json/housekeeper/getReportReceipts";
        /**
         * 获取活动服务列表
         */
        public static String workTasks = apiBaseUrl + "/api/json/housekeeper/getWorkTasks";
        /**
         * 获取评价标签字典
         */
        public static String evaluationLabelDics = apiBaseUrl + "/api/json/brick/getEvaluationLabelDics";
        /**
         * 对单子评分
         */
        public static String scoreReport = apiBaseUrl + "/api/json/housekeeper/scoreReport";

        /**
         * 我的订单列表
         */
        public static String myReports = apiBaseUrl + "/api/json/housekeeper/getMyReports";
        /**
         * 提交报修
         */
        public static String applyReport = apiBaseUrl + "/api/json/housekeeper/applyReport";
        /**
         * 维修项目列表
         */
        public static String reportServiceItems = apiBaseUrl + "/api/json/housekeeper/getReportServiceItems";
        /**
         * 代缴费首页信息
         */
        public static String propertyBillIndex = apiBaseUrl + "/api/json/housekeeper/getPropertyBillIndex";
        /**
         * 缴费记录(以月为单位)
         */
        public static String feeByMonth = apiBaseUrl + "/api/json/housekeeper/getFeeByMonth";
        /**
         * 缴费记录列表
         */
        public static String feeOrderList = apiBaseUrl + "/api/json/housekeeper/getFeeOrderList";
        /**
         * 小区账单
         */
        public static String roomPropertyBills = apiBaseUrl + "/api/json/housekeeper/getRoomPropertyBills";
        /**
         *{"status":"2", // 订单状态 0 待付款 1已付款 2 无效
         "outTradeNo":"", // 订单交易号
         "payMethod":"", // 支付类型
         "merchantNo":"", // 商户号
         "payAccount":"", // 代扣缴小管家
         "content":"", //缴费信息
         "payTime":"", // 支付完成时间
         "amount": "0", // 代扣缴金额
         "items": [{ "orderId": "", "propertyChargesId": "", "billItemId": "", "chargeId": "", "roomName": "", "orderFee": "", "contractCode": "" // 缴费类型
         "type":”0” //0 普通 1 IC卡文件 2 IC卡钥匙 } ]
         }
         */
        public static String orderDetail = apiBaseUrl + "/api/json/housekeeper/getOrderDetail";
        /**
         * 小区账单 查询小区下服务可缴费对象下拉
         */
        public static String propertyChargesOrder = apiBaseUrl + "/api/json/housekeeper/propertyChargesOrder";



        /**
         * 通讯录-门禁卡列表
         * */
        public static String accessControls = apiBaseUrl + "/api/json/housekeeper/getAccessControls";

        /**
         *通讯录-删除门禁远程卡记录
         */
        public static String delAccessControlHistory = apiBaseUrl + "/api/json/housekeeper/delAccessControlHistory";

        /**
         *通讯录-根据当前项目获取配置（项目中心点，离项目中心点500公里）
         */
        public static String hkLocation = apiBaseUrl + "/api/json/housekeeper/getHkLocation";
        /**
         * 通讯录-获取当前项目的来访事由
         */
        public static String purposeOfVisitDics = apiBaseUrl + "/api/json/housekeeper/getPurposeOfVisitDicsByProjectId";
        /**
         * 通讯录-邀请登录历史记录接口
         */
        public static String inviteUserHistory = apiBaseUrl + "/api/json/user/inviteUserHistory";
        /**
         * 申请门禁接口
         */
        public static String applyAccessControl = apiBaseUrl + "/api/json/housekeeper/applyAccessControl";
        /**
         *通讯录-被邀请人信息
         */
        public static String inviteUser = apiBaseUrl + "/api/json/user/inviteUser";
        /**
         * 通用接口-消息中心完善，扩展扫地机二次开发接口,获取扫地机配置信息
         */
        public static String robotIndex = apiBaseUrl + "/api/json/housekeeper/getRobotIndex";

        /**
         * 获取App心跳次数
         */
        public static String robotHeartbeatNum = apiBaseUrl + "/api/json/brick/getRobotHeartbeatNum";

        /**
         * 一键呼叫维修人员
         */
        public static String fixSeg = apiBaseUrl + "/api/json/housekeeper/fixSeg";

        /**
         * Built on the chatRecord path, which no other field in this class shares.
         */
        public static String chatRecordList = apiBaseUrl + "/api/json/chatRecord/chatRecordList";
        /**
         * 物业服务列表
         */
        public static String propertyServiceList = apiBaseUrl + "/api/json/sysconfig/getPropertyServiceList";
        /**
         *  获取我的接单详情
         */
        public static String myReportById = apiBaseUrl + "/api/json/housekeeper/getMyReportById";

        /**
         * 申请门禁紧急秘钥
         */
        public static String applyAccessPasswordForHost = apiBaseUrl + "/api/json/housekeeper/applyAccessPasswordForHost";
        /**
         * 获取评价等级及评价标签信息
         */
        public static String evaluateLevelAndLabelConfig = apiBaseUrl + "/api/json/housekeeper/getEvaluateLevelAndLabelConfig";


    }

    //项目管理接口
    public static class ProjectApi {
        /**
         *  项目首页接口
         */
        public static String index = apiBaseUrl + "/api/json/project/index";

        /**
         *   项目换肤首页接口
         */
        public static String projectIndexForGray = apiBaseUrl + "/api/json/project/projectIndexForGray";
        /**
         * 首页楼下
         */
        public static String featuredGoods = apiBaseUrl + "/api/json/legou-goods/featuredGoods";
        /**
         *  搜索商品
         */
        public static String searchLgGoods = apiBaseUrl + "/api/json/legou-goods/searchLgGoods";

        /**
         * 获取关联词
         */
        public static String associateKeyWord = apiBaseUrl + "/api/json/legou-goods/associateKeyWord";

        /**
         * 获取当前推荐信息
         */
        public static String recommendInfo = apiBaseUrl + "/api/json/legou-goods/getRecommendInfo";

        /**
         * 邻里影院获取排期及海报信息
         */
        public static String homePoster = apiBaseUrl + "/api/json/poster/homePoster";
        /**
         * 获取服务首页数据
         */
        public static String servicePackInfo = apiBaseUrl + "/api/json/brick/getServicePackInfo";
        /**
         * 根据短链接获取服务url
         */
        public static String serviceUrlByShortUrl = apiBaseUrl + "/api/json/brick/getServiceUrlByShortUrl";

        /**
         * 查询功项目公告
         * */
        public static String projectNotices = apiBaseUrl + "/api/json/housekeeper/getProjectNotices";

        /**
         * 项目公告详情
         * */
        public static String groupNoticeDetail = apiBaseUrl + "/api/json/hotcycle/groupNoticeDetail";
        /**
         * 查询项目可使用的物业缴费协议列表
         * */
        public static String propertyServiceByProjectId = apiBaseUrl + "/api/json/brick/getProjectPropertyServiceByProjectId";



        /**
         * 当前所处项目有无推荐商品
         */
        public static String recommendGoods = apiBaseUrl + "/api/json/project/getRecommendGoods";
        /**
         * 获取当前服里跳转url
         */
        public static String customServiceSkip = apiBaseUrl + "/api/json/housekeeper/getCustomServiceSkip";
        /**
         * 获取当前活动url
         */
        public static String activityInfo = apiBaseUrl + "/api/json/project/getActivityInfo";

        /**
         * 邀请人员列表
         * */
        public static String roomsWithGateBymid = apiBaseUrl + "/api/json/user/getRoomsWithGateBymid";
        /**
         * 附近项目和房屋列表
         * */
        public static String projectInFiveKm = apiBaseUrl + "/api/json/user/getProjectInFiveKm";

        /**
         * 获取访客码
         * */
        public static String visitCode = apiBaseUrl + "/api/json/user/getVisitCode";
    }

}
