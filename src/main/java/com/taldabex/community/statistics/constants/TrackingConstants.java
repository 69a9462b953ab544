/*
 * Holds fixed string values for the tracking layer, grouped into nested static classes by role:
 * page ids, page names, parameter keys, event ids, stat codes and home-page event ids, plus one
 * top-level channel value. No class has methods or instance state, so callers read the fields
 * directly, as in TrackingConstants.EventIds.mineWallet. Fields marked final are compile-time
 * constants that the Java compiler copies into each class that reads them, so changing one means
 * rebuilding those classes. The non-final fields are read at run time, and any assignment to one
 * changes what every later reader sees. The same text can sit in more than one group, such as
 * "community" in PageNames, ParamKeys and EventIds, so the text alone does not show which group a
 * value came from.
 */
package com.taldabex.community.statistics.constants;

/**
 * Only static members are declared and no constructor is written, so the compiler supplies a
 * public no-argument one; an instance adds nothing, since every field is static.
 */
public class TrackingConstants {
    /**
     * Non-final and outside every nested group, so it is read as TrackingConstants.appChannel, and
     * only one copy exists for the loaded class; an assignment anywhere replaces the value for all
     * later reads.
     */
    public static String appChannel = "WeiXin";

    /**
     * Each value is a prefix followed by two-digit groups joined by underscores, and the field
     * name is that prefix in lower camel case with the digits run together: productPage0403 holds
     * "ProductPage_04_03". Keeping this mapping when adding entries lets a value found in
     * collected data be traced back to its field.
     */
    public static class PageIds {
        /**
         * The prefix "ProductPage" is the same text as PageNames.productPage; the same holds for
         * the ShoppingCart, CheckOrder, PromptPay, ProductList and OtherProductList prefixes
         * below.
         */
        public static String productPage0201 = "ProductPage_02_01";
        public static String productPage0202 = "ProductPage_02_02";
        public static String productPage0203 = "ProductPage_02_03";

        /**
         * The 03 group has two entries, 02 has three and 04 has seven, while the 01 group is
         * declared last, at productPage0101; the source order does not follow the numbers.
         */
        public static String productPage0301 = "ProductPage_03_01";
        public static String productPage0302 = "ProductPage_03_02";

        /**
         * The longest run in this class, seven fields from 0401 to 0407 with no gaps.
         */
        public static String productPage0401 = "ProductPage_04_01";
        public static String productPage0402 = "ProductPage_04_02";
        public static String productPage0403 = "ProductPage_04_03";
        public static String productPage0404 = "ProductPage_04_04";
        public static String productPage0405 = "ProductPage_04_05";
        public static String productPage0406 = "ProductPage_04_06";
        public static String productPage0407 = "ProductPage_04_07";

        //购物车页
        public static String shoppingCart0101 = "ShoppingCart_01_01";
        /**
         * Differs from the entry above only in the last group, 01_02 against 01_01; the 02 group
         * that follows has a single entry.
         */
        public static String shoppingCart0102 = "ShoppingCart_01_02";

        public static String shoppingCart0201 = "ShoppingCart_02_01";
        //确认订单页
        public static String checkOrder0101 = "CheckOrder_01_01";
        /**
         * The three check-order ids form one unbroken run, 01_01 to 01_03, under the single 01
         * group.
         */
        public static String checkOrder0102 = "CheckOrder_01_02";
        public static String checkOrder0103 = "CheckOrder_01_03";

        //收银台页
        public static String promptPay0101 = "PromptPay_01_01";
        /**
         * Unlike its neighbours this value has one number group, so the name ends in 02 and the
         * value "PromptPay_02" has just one underscore; the three prompt-pay values are 01_01, 02
         * and 03_01.
         */
        public static String promptPay02 = "PromptPay_02";
        public static String promptPay0301 = "PromptPay_03_01";

        //底部 TAB bar
        public static String bottomTab01 = "BottonTab_01";
        /**
         * The stored text uses the prefix "BottonTab" exactly as written, while the field names
         * use bottomTab; the five values differ only in their single number group, 01 through 05.
         */
        public static String bottomTab02 = "BottonTab_02";
        public static String bottomTab03 = "BottonTab_03";
        public static String bottomTab04 = "BottonTab_04";
        public static String bottomTab05 = "BottonTab_05";

        //首页
        public static String homePage0101 = "HomePage_01_01";
        /**
         * Home-page ids run from group 01 to 10; group 01 has three entries, 04 has two, 05 has
         * three, and every other group has one.
         */
        public static String homePage0102 = "HomePage_01_02";
        public static String homePage0103 = "HomePage_01_03";
        public static String homePage0201 = "HomePage_02_01";
        public static String homePage0301 = "HomePage_03_01";
        public static String homePage0401 = "HomePage_04_01";
        public static String homePage0402 = "HomePage_04_02";
        public static String homePage0501 = "HomePage_05_01";
        public static String homePage0502 = "HomePage_05_02";
        public static String homePage0503 = "HomePage_05_03";
        public static String homePage0601 = "HomePage_06_01";
        public static String homePage0701 = "HomePage_07_01";
        public static String homePage0801 = "HomePage_08_01";
        public static String homePage0901 = "HomePage_09_01";
        /**
         * Group 10 still fills two digits, so the name becomes homePage1001 and the value
         * "HomePage_10_01"; zero padding keeps every group two characters wide, as in 09_01 above.
         */
        public static String homePage1001 = "HomePage_10_01";

        /**
         * The PageNames counterpart "ProductList" is the same as this prefix; groups 01, 02 and 03
         * each hold a single 01 entry.
         */
        public static String productList0101 = "ProductList_01_01";
        public static String productList0201 = "ProductList_02_01";
        public static String productList0301 = "ProductList_03_01";

        /**
         * The only entry with this prefix; its text before the first underscore equals
         * PageNames.otherProductList, "OtherProductList".
         */
        public static String otherProductList0101 = "OtherProductList_01_01";

        /**
         * Declared after every other group although it has the lowest numbers; each value comes
         * only from its own literal, so placement has no effect on it.
         */
        public static String productPage0101 = "ProductPage_01_01";
        public static String productPage0102 = "ProductPage_01_02";

    }

    /**
     * Each value is a bare page name with no number groups. Most values start with a capital
     * letter, but messageCenter and every entry from homePage onward start in lower case, and some
     * are fully lower case, such as "chooseopendoor"; Java string equality is case-sensitive, so
     * "homePage" here and the "HomePage" prefix in PageIds are different strings. Only
     * addAddressChooseCommunity and selectCommuty are final; each other field can be reassigned at
     * run time.
     */
    public static class PageNames {
        //启动
        public static String totalStart = "TotalStart";
        //注册
        public static String register = "Register";
        //登录
        public static String login = "Login";
        //服务
        public static String service = "Service";
        //社区商城
        public static String socialHome = "SocialHome";
        //私家管家
        public static String privateHome = "PrivateHome";
        //公告列表页
        public static String noticeList = "NoticeList";
        //商品列表页
        public static String productList = "ProductList";
        //其他商品列表页
        public static String otherProductList = "OtherProductList";
        //商品详情页
        public static String productPage = "ProductPage";
        //购物车页
        public static String shoppingCart = "ShoppingCart";
        //确认订单页
        public static String checkOrder = "CheckOrder";
        //收银台页
        public static String promptPay = "PromptPay";
        //订单管理列表页
        public static String orderList = "OrderList";
        //我的钱包
        public static String wallet = "Wallet";
        //账户余额
        public static String accountBalance = "AccountBalance";
        //充值页
        public static String recharge = "Recharge";
        //钱包安全设置
        public static String walletPass = "WalletPass";
        //亲情号
        public static String familyPay = "FamilyPay";
        //优惠券
        public static String coupon = "Coupon";
        //消息中心
        public static String messageCenter = "messageCenter";
        //个人信息
        public static String userInfo = "UserInfo";
        //修改姓名
        public static String nickname = "Nickname";
        //修改家庭关系
        public static String family = "Family";
        //个性签名
        public static String signature = "Signature";
        //业主房间
        public static String userRoom = "UserRoom";
        //绑定手机
        public static String bindMobile = "BindMobile";
        //修改密码
        public static String changePassword = "ChangePassword";
        //手势密码
        public static String gesturePassword = "GesturePassword";
        //添加房间
        public static String addRoom = "AddRoom";
        //收货地址
        public static String userAddress = "UserAddress";
        //编辑收货地址
        public static String editAddress = "EditAddress";
        //我的项目
        public static String userProject = "UserProject";
        //我的收藏
        public static String userCollection = "UserCollection";
        //黑名单
        public static String userBlacklist = "UserBlacklist";
        //意见反馈
        public static String suggest = "Suggest";
        //设置
        public static String setting = "Setting";
        //关于APP
        public static String aboutApp = "AboutAPP";
        //搜索页
        public static String search = "Search";
        //扫码页
        public static String scan = "Scan";
        //选择项目
        public static String selectProject = "SelectProject";
        //选择城市
        public static String selectCity = "SelectCity";
        //到访登记页
        public static String visitor = "Visitor";
        //事项登记
        public static String matter = "Matter";
        //包裹页
        public static String packageInfo = "Package";
        //开门页
        public static String opendoor = "Opendoor";
        //首页
        public static String homePage = "homePage";
        //社区
        public static String community = "community";
        //服务
        public static String serviceList = "serviceList";
        //申请表单页
        public static String applyForm = "applyForm";
        //小区选择页
        public static String communityList = "communityList";

        //公告列表页
        public static String bulletinList = "bulletinList";
        //我的报修消息列表页
        public static String requestRepairMessage = "requestRepairMessage";
        //社区活动消息列表页
        public static String communityActivityMessage = "communityActivityMessage";
        //系统消息列表页
        public static String systemMessage = "systemMesagge";
        //添加地址-选择小区
        public static final String addAddressChooseCommunity = "addaddresschoosecommunity";
        //选择小区
        public static final String selectCommuty = "selectCommuty";
        //选择开门页
        public static String chooseOpendoor = "chooseopendoor";
        //二维码开门页
        public static String qrcodeOpendoor = "qrcodeopendoor";
        //业主开门码设置页
        public static String ownerOpendoorCode = "owneropendoorcode";
        //分享页面
        public static String sharelink = "sharelink";
        //我的绑定小区页
        public static String binding = "binding";
        //添加房屋页面
        public static String addHouse = "addHouse";
        //添加成员页面
        public static String addMember = "addMember";
        //邀请成员页
        public static String inviteMember = "inviteMember";
        //访客码分享页
        public static String password = "password";
        //活动首页
        public static String activityList = "activityList";
        //我的社区页
        public static String mineCommunity = "mineCommunity";
        //其他人的社区页
        public static String otherCommunity = "otherCommunity";
        //发布话题
        public static String publishTopic = "publishTopic";
        //话题列表页
        public static String topicList = "topicList";
        //活动详情
        public static String activityDetail = "activityDetail";
        //发布活动页面
        public static String publishActivity = "publishActivity";
        //话题详情
        public static String topicDetail = "topicDetail";
    }

    /**
     * Keys come in three spellings: short upper-case codes such as "SEN", plain lower-case words
     * such as "title", and snake_case phrases such as "project_id". Field names are lower camel
     * case whatever the key looks like, so productId holds "product_id" and pageUrl holds
     * "PAGEURL". Final and non-final fields are mixed, and only the final ones are copied into
     * callers when they are compiled.
     */
    public static class ParamKeys {
        //页面URL
        public static final String pageUrl = "PAGEURL";
        /**
         * The field name is the key in lower case, sen for "SEN"; the same rule gives tov, surl,
         * cmid and the six codes from nid to ciid.
         */
        public static final String sen = "SEN";
        /**
         * A lower-case key among upper-case codes; because string keys are case-sensitive,
         * "identity" and "IDENTITY" would count as two different keys.
         */
        public static final String identity = "identity";
        //页面名称
        public static final String title = "title";
        public static final String tov = "TOV";
        //按钮名称
        public static final String button = "button";
        /**
         * Same text as PageNames.community and EventIds.communityTab, but a separate field, so
         * changing one of the three leaves the other two as they are.
         */
        public static final String community = "community";
        /**
         * style and subscript are plain lower-case words that match their field names exactly.
         */
        public static final String style = "style";
        public static final String subscript = "subscript";
        //模块类型
        public static final String tpType = "TPTYPE";
        //模块id
        public static final String tpId = "TPID";
        public static final String surl = "SURL";
        public static final String cmid = "CMID";
        //项目id
        public static String projectId = "project_id";
        //产品id
        public static String productId = "product_id";
        //产品id列表
        public static String productIds = "product_ids";
        //订单code
        public static String orderCode = "order_code";
        //点击区域
        public static String clickArea = "click_area";
        //点击位置
        public static String clickPosition = "click_position";
        //资讯id
        public static String newsId = "news_id";
        //内容id
        public static String contentId = "content_id";
        //推荐组id
        public static final String recommendId = "recommend_id";
        //推荐序号
        public static final String order = "order";
        //账户id
        public static String accountId = "account_id";
        //点击名称
        public static String clickName = "click_name";
        /**
         * Six upper-case codes from nid to ciid; pageType breaks the lower-case naming rule with a
         * camel-case name for the key "PAGETYPE".
         */
        public static final String nid = "NID";
        public static final String kid = "KID";
        public static final String aid = "AID";
        public static final String apid = "APID";
        public static final String puid = "PUID";
        public static final String ciid = "CIID";
        public static final String pageType = "PAGETYPE";
        /**
         * length is a plain word key, while locationId uses the snake_case form "location_id" like
         * the id keys above, but unlike most of them it is final.
         */
        public static final String length = "length";
        public static final String locationId = "location_id";


        //行业id
        public static String industryId = "industry_id";

        //营销活动id
        public static String marketingActivityId = "marketing_activity_id";
        //关联营销活动id
        public static String marketingActivityIds = "marketing_activity_ids";
        //营销活动标签
        public static String marketingActivityLabels = "marketing_activity_labels";
        //跳转模式
        public static String skipModel = "skip_model";
        // 平台渠道
        public static String platformChannel = "platform_channel";
        /**
         * The three flag fields drop the Flag suffix in their values: uiFlag holds "UI", skipFlag
         * "SKIP" and bidFlag "BID".
         */
        public static String uiFlag = "UI";

        //页面上的埋点跳转参数
        public static String skipFlag = "SKIP";
        /**
         * Non-final like skipFlag, so a run-time assignment changes what every later reader of
         * ParamKeys.bidFlag gets.
         */
        public static String bidFlag = "BID";
    }

    /**
     * Most values follow "event_<page>_<action>", sometimes with more segments, as in
     * "event_homePage_bulletin_bulletinDetails"; the page part often equals a PageNames value, as
     * in "event_topicDetail_share" against PageNames.topicDetail. The bottom-tab entries and
     * pushStartApp do not start with "event_". Field names drop that prefix and join the rest in
     * camel case.
     */
    public static class EventIds {
        //购物车
        public static String shoppingCartView = "event_shoppingCart_View";
        //产品下单页
        public static String productCheckOrderView = "event_product_checkOrder_View";
        //收银台
        public static String cashierView = "event_cashier_View";
        /**
         * Shares the page part "cashier" with cashierView; the two differ in the action, "View"
         * against "promptPayClick".
         */
        public static String cashierPromptPayClick = "event_cashier_promptPayClick";
        //推送启动app
        public static String pushStartApp = "push_start_app";
        //底部TAB切换 home
        public static final String homeTab = "home";
        //底部TAB切换 service
        public static final String serviceTab = "service";
        //底部TAB切换 butler
        public static final String butlerTab = "butler";
        //底部TAB切换 guard
        public static final String guardTab = "guard";
        //底部TAB切换 fm
        public static final String fmTab = "fm";
        //底部TAB切换 community
        public static final String communityTab = "community";
        //底部TAB切换 mine
        public static final String mineTab = "mine";
        //底部TAB切换 shop
        public static final String shopTab = "shop";

        //商品列表
        public static String productListSortTabClick = "event_productList_sortTabClick";
        /**
         * The page part here is "otherproductList", which is not equal to
         * PageNames.otherProductList, "OtherProductList", because of case.
         */
        public static String otherProductListSortTabClick = "event_otherproductList_sortTabClick";
        //商品详情
        public static String productDetailProductTabClick = "event_productDetail_productTabClick";
        /**
         * Eight product-detail events share "event_productDetail_" and end in a tab or button
         * click: product, detail, comment and online-service tabs, then cart, add-to-cart, buy and
         * share.
         */
        public static String productDetailDetailTabClick = "event_productDetail_detailTabClick";
        public static String productDetailCommentTabClick = "event_productDetail_commentTabClick";
        public static String productDetailOnlineServiceTabClick = "event_productDetail_onlineServiceTabClick";
        public static String productDetailCartClick = "event_productDetail_cartClick";
        public static String productDetailAddToCartClick = "event_productDetail_addToCartClick";
        public static String productDetailBuyClick = "event_productDetail_buyClick";
        public static String productDetailShareClick = "event_productDetail_shareClick";

        //首页
        public static final String homePageLocation = "event_homePage_location";
        /**
         * Every home-page event from here to homePageQualityLifeMore is final, so its text is
         * copied into calling classes; homepageQuality and homepageBalloon write "homepage" in
         * lower case in both name and value.
         */
        public static final String homePageScan = "event_homePage_scan";
        public static final String homePageSearch = "event_homePage_search";
        public static final String homePageBasicService = "event_homePage_basicService";
        public static final String homePageOtherService = "event_homePage_otherService";
        public static final String homePageOtherServiceMore = "event_homePage_otherServiceMore";
        public static final String homePageBulletinBulletinDetails = "event_homePage_bulletin_bulletinDetails";
        public static final String homePageBulletinBulletinList = "event_homePage_bulletin_bulletinList";
        public static final String homePageNoticeNoticeDetails = "event_homePage_notice_noticeDetails";
        public static final String homePageNoticeClose = "event_homePage_notice_close";
        /**
         * Seven carousel ids, carousel_0 then 01 to 06; the first has one digit, so its value is
         * "event_homePage_carousel_0", not "carousel_00".
         */
        public static final String homePageCarousel0 = "event_homePage_carousel_0";
        public static final String homePageCarousel01 = "event_homePage_carousel_01";
        public static final String homePageCarousel02 = "event_homePage_carousel_02";
        public static final String homePageCarousel03 = "event_homePage_carousel_03";
        public static final String homePageCarousel04 = "event_homePage_carousel_04";
        public static final String homePageCarousel05 = "event_homePage_carousel_05";
        public static final String homePageCarousel06 = "event_homePage_carousel_06";
        /**
         * The action segment "4Sales" starts with a digit; the field name can still hold it
         * because the digit follows the homePage prefix.
         */
        public static final String homePage4Sales = "event_homePage_4Sales";
        public static final String homePageFreedom = "event_homePage_freedom";
        public static final String homePageSocialLifeTag = "event_homePage_social_lifeTag";
        public static final String homePageSocialMoe = "event_homePage_social_moe";
        public static final String homePageWealMore = "event_homePage_weal_more";
        public static final String homePageWealGroupBuy = "event_homePage_weal_groupBuy";
        public static final String homePageWealSeckill = "event_homePage_weal_seckill";
        public static final String homePageWealHot = "event_homePage_weal_hot";
        public static final String homePageHomeServiceSales = "event_homePage_homeService_sales";
        public static final String homePageHomeServiceOtherService = "event_homePage_homeService_otherService";
        public static final String homePageTravelSales = "event_homePage_travel_sales";
        public static final String homePageTravelOtherTravel = "event_homePage_travel_otherTravel";
        public static final String homePageLocalSales = "event_homePage_localSales";
        public static final String homePagePopup = "event_homePage_popup";
        public static final String homePageBanner = "event_homePage_banner";
        /**
         * Six events share "event_homePage_familyFM_"; the value writes "FM" in capitals while the
         * field names write Fm.
         */
        public static final String homePageFamilyFmPlay = "event_homePage_familyFM_play";
        public static final String homePageFamilyFmContent = "event_homePage_familyFM_content";
        public static final String homePageFamilyFmContentPlay = "event_homePage_familyFM_contentPlay";
        public static final String homePageFamilyFmMore = "event_homePage_familyFM_more";
        public static final String homePageFamilyFmType = "event_homePage_familyFM_type";
        public static final String homePageFamilyFmMoreType = "event_homePage_familyFM_moreType";
        /**
         * Three PActBoard events, detail, more and share, keep the capitalised "PActBoard" segment
         * in their values.
         */
        public static final String homePagePActBoardDetail = "event_homePage_PActBoard_detail";
        public static final String homePagePActBoardMore = "event_homePage_PActBoard_more";
        public static final String homePagePActBoardShare = "event_homePage_PActBoard_share";
        /**
         * Five playbar events follow, then one playList event and three playIF events; the value
         * of homePagePlayIfAlwaysPlay spells "alwaysplay" fully in lower case.
         */
        public static final String homePagePlaybarClose = "event_homePage_playbar_close";
        public static final String homePagePlaybarList = "event_homePage_playbar_list";
        public static final String homePagePlaybarPlay = "event_homePage_playbar_play";
        public static final String homePagePlaybarStop = "event_homePage_playbar_stop";
        public static final String homePagePlaybarDisplay = "event_homePage_playbar_display";
        public static final String homePagePlayListContentTitle = "event_homePage_playList_contentTitle";
        public static final String homePagePlayIfPlay = "event_homePage_playIF_play";
        public static final String homePagePlayIfAlwaysPlay = "event_homePage_playIF_alwaysplay";
        public static final String homePagePlayIfNoPlay = "event_homePage_playIF_noPlay";
        public static final String homepageQuality = "event_homepage_quality";
        public static final String homepageBalloon = "event_homepage_balloon";
        /**
         * Three topic events on the home page: more, publish and background.
         */
        public static final String homePageTopicMore = "event_homePage_topic_more";
        public static final String homePageTopicPublish = "event_homePage_topic_publish";
        public static final String homePageTopicBackground = "event_homePage_topic_background";
        /**
         * "CustomMall" is capitalised in the value, unlike the lower camel case of most other
         * segments here.
         */
        public static final String homePageCustomMallMore = "event_homePage_CustomMall_more";
        public static final String homePageQualityLifeMore = "event_homePage_qualityLife_more";

        //新增房间页-下一步
        public static final String addHouseNext = "event_addHouse_Next";
        //添加成员页-确定
        public static final String addMumberConfirm = "event_addMumber_confirm";
        //邀请成员-确定
        public static final String inviteMumberConfirm = "event_inviteMumber_confirm";
        //邀请成员-跳过添加成员
        public static final String inviteMumberSkipAddMumber = "event_inviteMumber_skipAddMumber";
        //分享微信
        public static final String sharelinkWechat = "event_sharelink_wechat";
        //服务-好评中心
        public static final String serviceGoodPraise = "event_service_good_praise";
        //服务-物业服务
        public static final String serviceProperty = "event_service_property";
        //服务-生活缴费
        public static final String serviceLife = "event_service_life";
        //服务-最近使用
        public static final String serviceRecentUse = "event_service_recent_use";
        //服务-推荐
        public static final String serviceRecommend = "event_service_recommend";
        //服务-生活缴费-更多按钮
        public static final String serviceLifeMore = "event_service_life_more";
        //服务-物业服务-更多按钮
        public static final String servicePropertyMore = "event_service_property_more";
        //服务-物业服务-进度按钮
        public static final String servicePropertyProgress = "event_service_property_progress";
        //服务-扫一扫
        public static final String serviceListScan = "event_serviceList_scan";
        //服务-搜索
        public static final String serviceListSearch = "event_serviceList_search";
        //服务-进入详情
        public static final String serviceListService = "event_serviceList_service";
        //其他人的社区页
        public static final String otherCommunityActivityShare = "event_otherCommunity_activityShare";
        /**
         * Seven events share "event_otherCommunity_", starting with activityShare above this line;
         * the page part equals PageNames.otherCommunity.
         */
        public static final String otherCommunityActivityDetail = "event_otherCommunity_activityDetail";
        public static final String otherCommunityShare = "event_otherCommunity_share";
        public static final String otherCommunityPraise = "event_otherCommunity_praise";
        public static final String otherCommunityChat = "event_otherCommunity_chat";
        public static final String otherCommunityItem = "event_otherCommunity_item";
        public static final String otherCommunityTopType = "event_otherCommunity_topType";
        //公告列表页
        public static final String bulletinListHomepage = "event_bulletinList_homepage";
        /**
         * One event for the filter itself, then six tag events under
         * "event_bulletinList_filtroTag_": all, notice, news, importance, tips and urgency.
         */
        public static final String bulletinListFiltro = "event_bulletinList_filtro";
        public static final String bulletinListFiltroTagAll = "event_bulletinList_filtroTag_all";
        public static final String bulletinListFiltroTagNotice = "event_bulletinList_filtroTag_notice";
        public static final String bulletinListFiltroTagNews = "event_bulletinList_filtroTag_news";
        public static final String bulletinListFiltroTagImportance = "event_bulletinList_filtroTag_importance";
        public static final String bulletinListFiltroTagTips = "event_bulletinList_filtroTag_tips";
        public static final String bulletinListFiltroTagUrgency = "event_bulletinList_filtroTag_urgency";
        /**
         * Ends in the same "bulletinDetails" segment as homePageBulletinBulletinDetails, but under
         * the page part "bulletinList", so the two values differ.
         */
        public static final String bulletinListBulletinDetails = "event_bulletinList_bulletinDetails";


        /**
         * Twenty-one events share "event_mine_", this one and the twenty from mineMineCommunity to
         * mineTopic, and all are final.
         */
        public static final String mineMessage = "event_mine_message";

        public static final String mineMineCommunity = "event_mine_mineCommunity";
        public static final String mineChangeRoom = "event_mine_changeRoom";
        public static final String mineRoomNumber = "event_mine_roomNumber";
        public static final String mineRoomMember = "event_mine_roomMember";
        public static final String mineAddRoom = "event_mine_addRoom";
        public static final String mineWallet = "event_mine_wallet";
        public static final String mineBalance = "event_mine_balance";
        public static final String mineIntegral = "event_mine_integral";
        public static final String mineTicket = "event_mine_ticket";
        public static final String mineOrder = "event_mine_order";
        /**
         * toComplete and complete differ only by the "to" prefix, giving two distinct values.
         */
        public static final String mineToComplete = "event_mine_toComplete";
        public static final String mineComplete = "event_mine_complete";
        public static final String minePropertyPhone = "event_mine_propertyPhone";
        public static final String minePropertySteward = "event_mine_propertySteward";
        public static final String mineLogin = "event_mine_login";
        public static final String mineSign = "event_mine_sign";
        public static final String mineActivity = "event_mine_activity";
        public static final String mineSecond = "event_mine_second";
        public static final String mineSetting = "event_mine_setting";
        public static final String mineTopic = "event_mine_topic";


        /**
         * Eleven topic-list events run from publish to item; topicListSell, further down, uses the
         * same prefix.
         */
        public static final String topicListPublish = "event_topicList_publish";
        public static final String topicListMinePublish = "event_topicList_minePublish";
        public static final String topicListSelectPop = "event_topicList_selectPop";
        public static final String topicListTopType = "event_topicList_topType";
        public static final String topicListCityP = "event_topicList_cityP";
        public static final String topicListHotNew = "event_topicList_hotNew";
        public static final String topicListShare = "event_topicList_share";
        public static final String topicListPraise = "event_topicList_praise";
        public static final String topicListChat = "event_topicList_chat";
        public static final String topicListHeadImg = "event_topicList_headImg";
        public static final String topicListItem = "event_topicList_item";
        //话题详情
        public static final String topicDetailReply = "event_topicDetail_reply";
        /**
         * Nine topic-detail events share "event_topicDetail_", reply above this line being the
         * first; removeComment and remove are separate values.
         */
        public static final String topicDetailShare = "event_topicDetail_share";
        public static final String topicDetailChat = "event_topicDetail_chat";
        public static final String topicDetailSell = "event_topicDetail_sell";
        public static final String topicDetailPraise = "event_topicDetail_praise";
        public static final String topicDetailSendComment = "event_topicDetail_sendComment";
        public static final String topicDetailRefresh = "event_topicDetail_refresh";
        public static final String topicDetailRemoveComment = "event_topicDetail_removeComment";
        public static final String topicDetailRemove = "event_topicDetail_remove";

        /**
         * The page part "publishTopic" equals PageNames.publishTopic, and "password" in the next
         * three equals PageNames.password.
         */
        public static final String publishTopicPublish = "event_publishTopic_publish";
        public static final String passwordSharePassword = "event_password_sharePassword";
        public static final String passwordCopyPassword = "event_password_copyPassword";
        public static final String passwordMessagePassword = "event_password_messagePassword";
        /**
         * The page part "addaddresschoosecommunity" is the same text as
         * PageNames.addAddressChooseCommunity, and the action parts after it are lower case too.
         */
        public static final String addAddressChooseCommunityChangeCity = "event_addaddresschoosecommunity_changecity";
        public static final String addAddressChooseCommunityConfirm = "event_addaddresschoosecommunity_confirm";
        public static final String addAddressChooseCommunityUserDefined = "event_addaddresschoosecommunity_userdefined";
        /**
         * Five events under "event_selectCommuty_"; the page part is the same text as
         * PageNames.selectCommuty, so the two only match while both keep this spelling.
         */
        public static final String selectCommutyInput = "event_selectCommuty_input";
        public static final String selectCommutyInputConfirm = "event_selectCommuty_inputConfirm";
        public static final String selectCommutyMyCommuty = "event_selectCommuty_myCommuty";
        public static final String selectCommutyNearbyCommuty = "event_selectCommuty_nearbyCommuty";
        public static final String selectCommutyLocationCommuty = "event_selectCommuty_locationCommuty";

        //活动
        public static final String activityDetailApply = "event_activityDetail_apply";
        /**
         * Activity-detail events are apply, chat and praise; the publish event for activities is
         * declared on its own below.
         */
        public static final String activityDetailChat = "event_activityDetail_chat";
        public static final String activityDetailPraise = "event_activityDetail_praise";


        /**
         * The page part equals PageNames.publishActivity.
         */
        public static final String publishActivityPublish = "event_publishActivity_publish";

        //公共
        public static final String commonBaseTab = "event_common_baseTab";
        /**
         * Only the first of these four common events uses "event_common_"; the others use
         * "event_general_", "event_personInfo_" and "event_setting_".
         */
        public static final String generalItem = "event_general_item";
        public static final String personInfoItem = "event_personInfo_item";
        public static final String settingItem = "event_setting_item";
        //开门
        public static final String openDoorSuccess = "event_opendoor_success";
        /**
         * Five events share "event_opendoor_", success being the first; promotion and
         * promotion_click differ only by the trailing "_click".
         */
        public static final String openDoorFail = "event_opendoor_fail";
        public static final String openDoorPromotion = "event_opendoor_promotion";
        public static final String openDoorPromotionClick = "event_opendoor_promotion_click";
        public static final String openDoorOtherstyle = "event_opendoor_otherstyle";
        //选择开门主页面
        public static final String chooseOpenDoorCommuty = "event_chooseopendoor_commuty";
        /**
         * The page part "chooseopendoor" equals PageNames.chooseOpendoor.
         */
        public static final String chooseOpenDoorSkip = "event_chooseopendoor_skip";
        //绑定小区
        public static final String bindingChoose = "event_binding_choose";
        //社区埋点
        //消息列表
        public static final String bulletinDetailsList = "event_bulletinDetails_list";
        /**
         * Four events share "event_messageCentre_messageList_"; the first ends in "systemMesagge",
         * the same spelling held by PageNames.systemMessage.
         */
        public static final String messageCentreMessageListSystemMessage = "event_messageCentre_messageList_systemMesagge";
        public static final String messageCentreMessageListRequestRepairMessage = "event_messageCentre_messageList_requestRepairMessage";
        public static final String messageCentreMessageListCommunityActivityMessage = "event_messageCentre_messageList_communityActivityMessage";
        public static final String messageCentreMessageListCustomerService = "event_messageCentre_messageList_customerService";
        // 社区消息列表
        public static final String communityActivityMessageList = "event_communityActivityMessage_communityActivityMessageList";
        /**
         * "systemMesagge" appears twice here, as page part and as list suffix, with the same
         * spelling as PageNames.systemMessage.
         */
        public static final String systemMessageSystemMessageList = "event_systemMesagge_systemMesaggeList";
        public static final String requestRepairMessageRequestRepairMessageList = "event_requestRepairMessage_requestRepairMessageList";
        // 公告分享
        public static final String bulletinDetailsShare = "event_bulletinDetails_share";
        /**
         * After share comes one sharePage event and five sharePage sub-events, wechat, wechatPyq,
         * qdGroup, copy and cancel; the same five suffixes repeat for vote details, apply details
         * and the bare sharePage set.
         */
        public static final String bulletinDetailsSharePage = "event_bulletinDetails_sharePage";
        public static final String bulletinDetailsSharePageWechat = "event_bulletinDetails_sharePage_wechat";
        public static final String bulletinDetailsSharePageWechatPyq = "event_bulletinDetails_sharePage_wechatPyq";
        public static final String bulletinDetailsSharePageQdGroup = "event_bulletinDetails_sharePage_qdGroup";
        public static final String bulletinDetailsSharePageCopy = "event_bulletinDetails_sharePage_copy";
        public static final String bulletinDetailsSharePageCancel = "event_bulletinDetails_sharePage_cancel";

        // 内容详情
        public static final String contentDetailsShare = "event_contentDetails_share";
        // 投票详情
        public static final String voteDetailsUnfold = "event_voteDetails_unfold";
        /**
         * Vote-detail events pair unfold with packup, then repeat the share and share-page suffix
         * set used for bulletin details.
         */
        public static final String voteDetailsPackup = "event_voteDetails_packup";
        public static final String voteDetailsShare = "event_voteDetails_share";
        public static final String voteDetailsSharePage = "event_voteDetails_sharePage";
        public static final String voteDetailsSharePageWechat = "event_voteDetails_sharePage_wechat";
        public static final String voteDetailsSharePageWechatPyq = "event_voteDetails_sharePage_wechatPyq";
        public static final String voteDetailsSharePageQdGroup = "event_voteDetails_sharePage_qdGroup";
        public static final String voteDetailsSharePageCopy = "event_voteDetails_sharePage_copy";
        public static final String voteDetailsSharePageCancel = "event_voteDetails_sharePage_cancel";

        // 物业服务详情
        public static final String communityServiceServiceList = "event_community_service_serviceList";
        // 社区详情
        public static final String communityCommunityInfoCommunityList = "event_community_communityInfo_communityList";
        /**
         * communityInfo events end in communityList or communityDetails;
         * communityListCommunityDetails reaches the same last segment from the page part
         * "communityList".
         */
        public static final String communityCommunityInfoCommunityDetails = "event_community_communityInfo_communityDetails";
        public static final String communityListCommunityDetails = "event_communityList_communityDetails";
        public static final String communityDetailsShare = "event_communityDetails_share";
        // 我的社区页
        public static final String mineCommunityTopType = "event_mineCommunity_topType";
        /**
         * In this block the communityActivity fields produce "event_mineCommunity_" values; for
         * example communityActivityPraise holds "event_mineCommunity_praise", so a search by field
         * name alone misses them.
         */
        public static final String mineCommunitySubType = "event_mineCommunity_subType";
        public static final String communityActivityShare = "event_mineCommunity_activityShare";
        public static final String communityActivityDetail = "event_mineCommunity_activityDetail";
        public static final String communityActivityPraise = "event_mineCommunity_praise";
        public static final String communityActivityShareClick = "event_mineCommunity_share";
        public static final String communityActivityChat = "event_mineCommunity_chat";
        public static final String mineCommunityItem = "event_mineCommunity_item";
        public static final String mineCommunitySell = "event_mineCommunity_sell";
        // 分享链接
        public static final String sharePageWechat = "event_sharePage_wechat";
        /**
         * This share-page set has no page part: each value is "event_sharePage_" plus one of the
         * five suffixes used by the bulletin, vote and apply sets.
         */
        public static final String sharePageWechatPyq = "event_sharePage_wechatPyq";
        public static final String sharePageQdGroup = "event_sharePage_qdGroup";
        public static final String sharePageCopy = "event_sharePage_copy";
        public static final String sharePageCancel = "event_sharePage_cancel";
        // 热门轮播图
        public static final String communityCarouselBulletinDetails = "event_community_carousel_bulletinDetails";
        /**
         * Six carousel events under "event_community_carousel_", each with its own last segment,
         * such as bill or welcome.
         */
        public static final String communityCarouselBulletinList = "event_community_carousel_bulletinList";
        public static final String communityCarouselBill = "event_community_carousel_bill";
        public static final String communityCarouselReport = "event_community_carousel_report";
        public static final String communityCarouselReportList = "event_community_carousel_reportList";
        public static final String communityCarouselWelcome = "event_community_carousel_welcome";
        // 天气
        public static final String communityWeather = "event_community_weather";
        /**
         * The only value here with the page part "swipe", giving the tail
         * "swipe_weatherDetails_week".
         */
        public static final String swipeWeatherDetailsWeek = "event_swipe_weatherDetails_week";
        // 生活资讯
        public static final String communityLifeInfo = "event_community_lifeInfo";
        /**
         * lifeInfo and consult both sit directly under "event_community_".
         */
        public static final String communityConsult = "event_community_consult";
        // 社区首页重点服务
        public static final String communityService = "event_community_service";
        // 社区品牌log相关
        public static final String communityBrandLogo = "event_community_brand_logo";
        //到访登记 - 确认
        public static final String visitorPassConfirm = "event_visitorPass_confirm";
        //服务页 - 服务 - 申请表单 - 提交
        public static final String applyFormSubmit = "event_applyForm_submit";
        //申请票
        public static final String applyTicketSave = "event_applyTicket_save";
        /**
         * The apply-ticket page has two events, save and applyDetails.
         */
        public static final String applyTicketApplyDetails = "event_applyTicket_applyDetails";

        /**
         * Every field from here to homeCommunityClick is non-final, and each value ends in "Click"
         * after an underscore-joined page part, as in "event_home_topbarClick".
         */
        public static String homeTopbarClick= "event_home_topbarClick";
        public static String homeServiceClick= "event_home_serviceClick";

        public static String serviceBottomTabClick= "event_service_bottomTabClick";

        /**
         * The value holds "maneger_pass" while the field name uses managerPass; the text that is
         * stored is the literal as written.
         */
        public static String managerPassBottomTabClick= "event_maneger_pass_bottomTabClick";

        public static String openDoorPassBottomTabClick= "event_opendoor_pass_bottomTabClick";

        public static String shopBottomTabClick= "event_shop_bottomTabClick";

        public static String privateBottomTabClick= "event_private_bottomTabClick";

        public static String homeBottomTabClick= "event_home_bottomTabClick";

        public static String homeHomeServiceClick= "event_home_homeServiceClick";

        public static String homeWelfareClick= "event_home_welfareClick";

        public static String homeQualitylifeClick= "event_home_qualitylifeClick";

        public static String homeCityhotsaleClick= "event_home_cityhotsaleClick";

        /**
         * Not the same as HomeEventIds.homeNoticeClick: the two nested classes each have a field
         * with this name, but this one holds "event_home_noticeClick" and that one
         * "event_home_notice_click".
         */
        public static String homeNoticeClick= "event_home_noticeClick";

        public static String homeMessageClick= "event_home_messageClick";

        public static String homeCommunityClick= "event_home_communityClick";

        /**
         * Uses the "event_topicList_" prefix of the topic-list events above, though it is declared
         * far below them.
         */
        public static final String topicListSell ="event_topicList_sell";

        /**
         * The apply-details set follows: applybt and applyTicket, then share and the same
         * share-page suffix set seen for bulletin and vote details.
         */
        public static final String myHouseAddMumber = "event_myHouse_addMumber";
        public static final String applyDetailsApplybt = "event_applyDetails_applybt";
        public static final String applyDetailsApplyTicket = "event_applyDetails_applyTicket";
        public static final String applyDetailsShare = "event_applyDetails_share";
        public static final String applyDetailsSharePage = "event_applyDetails_sharePage";
        public static final String applyDetailsSharePageWechat = "event_applyDetails_sharePage_wechat";
        public static final String applyDetailsSharePageWechatPyq = "event_applyDetails_sharePage_wechatPyq";
        public static final String applyDetailsSharePageQdGroup = "event_applyDetails_sharePage_qdGroup";
        public static final String applyDetailsSharePageCopy = "event_applyDetails_sharePage_copy";
        public static final String applyDetailsSharePageCancel = "event_applyDetails_sharePage_cancel";
    }

    /**
     * Each value but one is made of digit groups joined by underscores and starts with "004";
     * statCodeNg holds "NG". Field names carry only the groups after the first, so statCode0404_01
     * holds "004_04_01" and statCode0410 holds "004_10".
     */
    public static class StatCodes {
        public static String statCode0404_01 = "004_04_01";
        public static String statCode0404_02 = "004_04_02";
        /**
         * statCode0301_01 holds "004_03_01" and is declared between the 04 and 10 entries, so the
         * source order does not follow the numbers.
         */
        public static String statCode0301_01 = "004_03_01";
        public static String statCode0410 = "004_10";
        public static String statCode0501_01 = "004_05_01";
        public static String statCode0501_02 = "004_05_02";
        public static String statCode0501_03 = "004_05_03";
        /**
         * The only value with no digits and no underscore.
         */
        public static String statCodeNg = "NG";
    }

    //首页事件跟踪
    public static class HomeEventIds {
        //点击公告内容
        public static String homeNoticeClick = "event_home_notice_click";
        //点击查看所有公告
        public static String homeMoreNoticeClick = "event_home_morenotice_click";
        //点击工具区
        public static String homeToolAeraClick = "event_home_toolaera_click";
        //点击功能tab
        public static String homeFunctionClick = "event_home_function_click";
        //点击更多邻居入口
        public static String homeMoreLinjuClick = "event_home_morelinju_click";
        //点击资讯
        public static String homeNewsClick = "event_home_news_click";
        //邻居推荐点击事件
        public static String homeLinjuRecommendClick = "event_home_linjutuijian_click";
    }
}
