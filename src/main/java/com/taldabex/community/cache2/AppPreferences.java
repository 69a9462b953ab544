/*
 * Keeps the app's persisted settings in one named key-value store, "SharedPreferences130", reached
 * through a lazily created singleton. Each accessor pairs one key constant with a typed get or put
 * and a fixed default, so the pairs stay independent of each other. Some keys are scoped by
 * appending a member or project id from UserCache when the method runs, so the same method reads a
 * different entry after that id changes. The environment getters return built-in service values
 * until a setter stores an override. clear() wipes the whole store, including those overrides and
 * every member's scoped flags.
 */
package com.taldabex.community.cache2;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.constant.FeatureKeys;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.prefs.PrefsHelper;

/**
 * All values share the one store held in prefs, so two keys with the same string would overwrite
 * each other.
 */
public class AppPreferences {

    /**
     * Read back by getHomeRemindSysTime, which treats any stored value of zero or below as unset.
     */
    public static final String keyHomeRemindSysTime = "homeRemindSysTime";
    public static final String keyAndroidId = "androidId";
    /**
     * Written only by enableCloudIntercom and disableCloudIntercom, which take no argument;
     * isCloudIntercomPermission reads false until one of them runs.
     */
    public static final String keyCloudIntercomPermission = "setcloudIntercomPermisstion";
    public static final String keyOpenDoorMarketing = "openDoorMarketing";
    public static final String keyIndexPageMarketing = "indexPageMarketing";
    public static final String keyIndexPageMarketingUnLogin = "indexPageMarketingUnLogin";
    /**
     * The current member id is appended on every read and write, so each member keeps a separate
     * flag; member "42" uses "showMemberInfo-42".
     */
    public static final String keyShowMemberInfoPrefix = "showMemberInfo-"; // 是否显示绑定成功
    public static final String keyStaticsStatus = "statics_status";

    public static final String keyPropertyTabHomeGuide = "property_tab_home_guide";
    public static final String keyPropertyTabMore = "property_tab_more";
    // 设置页面: 添加是否调用物业接口
    public static final String keyIsPropertyTab = "is_property_tab";
    public static final String keyMineTopMsgClick = "mine_top_msg_click";//个人中心置顶消息是否点击
    public static final String keyShowMineTopMsgRed = "isShow_mine_top_msg_red";//个人中心是否显示置顶消息最新红点
    public static final String keyMessageSystemClick = "message_system_click";//最新一条个人消息时间戳
    public static final String keyMessageReportedClick = "message_reported_click";//最新一条处理进度时间戳
    public static final String keyMessageActivityClick = "message_activity_click";//最新一条活动消息时间戳
    public static final String keySettingAudioPlay4g = "setting_audio_play_4g";
    public static final String keyShowNewHome = "show_new_home"; // 是否显示新的首页
    public static final String keyShowNewMine = "show_new_mine";// 是否显示新的个人中心
    public static final String keyShowNewShopping = "show_new_shopping";// 是否显示新的商城
    public static final String keyClickPublishRefresh = "click_publish_refresh";
    public static final String keyIsDoingHome = "is_doing_home"; // 正在首页显示
    public static final String keyIsDoingHome2 = "is_doing_home_2"; // 正在首页显示
    /**
     * Read with a default of false, so it reads as unchanged until setHaveChangeFive(true) is
     * called.
     */
    public static final String keyHaveChangeFive = "is_Have_Change_Five";
    public static final String keyHaveShowPublishAdv = "have_show_publish_adv" ; //是否显示过社区发布广告页
    /**
     * Read with a default of true, so a store that has never been written reports first use until
     * setFirstUse(false) runs.
     */
    public static final String keyFirstUse = "isFirstUse" ; //是否第一次使用app
    public static final String keyHaveShowBindHouseAdv = "have_show_bind_house_adv" ; //是否显示过绑定成功弹出页
    public static final String keyFirstGoodsDetail = "isFirstGoodsDetail_2.2.0"; //是否是必买商品详情第一次进入
    public static final String keyHaveShowOrderAdv = "have_show_Order_adv" ; //社区-我的订单-服务 是否显示
    public static final String keyFirstOrderList = "isFirstOrderList_2.2.0"; //是否第一次进入订单列表


    /** 今日首次有效登录弹窗展示时间 */
    public static final String keyLastPopTime        = "last_pop_time";
    public static final String keyMessageUdeskTime   = "message_udesk_time";

    /**
     * Stored as an int; getUserProtocolStatus returns 0 until a status is written.
     */
    public static final String keyUserProtocolStatus = "user_protocol_status";

    /** 积分装换开启状态 */
    public static final String keyShowIntegral       = "show_integral";

    /*********************************************** 设置 *********************************************/
    public static final String keyLastVersion        = "lastVersion";
    /**
     * Together with keyLastVersion and keyLastUpdateSuccess, holds the version info recorded by
     * the setters below; each write replaces the previous value.
     */
    public static final String keyLastCode           = "lastCode";
    public static final String keyLastUpdateSuccess  = "lastUpdateSuccess";
    /*************************************************************************************************/
    public static final String keyProjectId = "myKeyStringProjectId";
    /** 保存时间 */
    public static final String keySaveTime = "myKeySaveTime";
    /*** 接口返回数据key ***/
    public static final String keyTitle = "myKeyTitle";
    /**
     * These keys each hold a single value with no member or project part, so a new write replaces
     * the one before it for every user.
     */
    public static final String keyTime = "myKeyTime";
    public static final String keyDesc = "myKeyDesc";
    public static final String keyImage = "myKeyImage";
    /*********************************************** 推送 *********************************************/
    // 新消息通知
    public static final String keyAcceptNewMsg = "acceptNewMsg";
    // 订单通知
    public static final String keyAcceptOrderMsg = "acceptOrderMsg";
    // 系统通知
    public static final String keyAcceptSysMsg = "acceptSysMsg";
    /*********************************************** 环境变量 *******************************************/
    public static final String keyBaseUrl        = "baseUrl";
    /**
     * Each environment key is read by a getter that supplies a built-in default, so a fresh store
     * points at the default services until a setter writes an override.
     */
    public static final String keyBaseShortUrl   = "baseShortUrl";
    public static final String keyStaticBaseUrl  = "StaticBaseURL";
    public static final String keyPushIp         = "MPUSHIP";
    public static final String keyBaseUrlWashing = "BaseUrlWashing";
    public static final String keyBaseStyleUrl   = "BaseStyleUrl";
    public static final String keyEnv            = "env";
    /**
     * isDebug reads this with a default of true, so debug mode counts as on until setDebug(false)
     * is stored.
     */
    public static final String keyDebug          = "DEBUG";
    public static final String keyMobile         = "mobile";
    /***************************************************************************************************/

    // 以下 key 按当前会员区分
    public static final String keyHomeSigninGuideClick = "clickHomeSigninGuide-" + UserCache.getMemberIdString();
    public static final String keyNewShopGuideClick    = "clickNewShopGuide-" + UserCache.getMemberIdString();
    public static final String keyMineVipCenterClick   = "mineVipCenterClick-" + UserCache.getMemberIdString();

    /**
     * The store is opened in this initializer, when the singleton is first built, using whatever
     * context QDApplicationUtil returns at that moment.
     */
    private PrefsHelper prefs = new PrefsHelper(QDApplicationUtil.getContext(),
                                                "SharedPreferences130");

    /**
     * Created on the first getInstance call and kept afterwards, so every caller shares the same
     * prefs handle.
     */
    private static AppPreferences instance;

    private AppPreferences() {

    }

    public static AppPreferences getInstance() {
        if (null == instance) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /** 是否第一次进入订单列表 */
    public void setFirstOrderList(boolean save) {
        // isFirstOrderList reads this key with a default of true, so storing false marks the order
        // list as already seen.
        prefs.putBoolean(keyFirstOrderList, save);
    }

    /** 设置页面: 添加是否调用物业接口 */
    public boolean isPropertyTab() {
        // Accessors with this guard return the same fallback as the store default, so callers see
        // false both when prefs is null and when the key was never written.
        if (null != prefs) {
            return prefs.getBoolean(keyIsPropertyTab, false);
        }
        return false;
    }

    /** 设置页面: 添加是否调用物业接口 */
    public void setPropertyTab(boolean isPreperty) {
        if (null != prefs) {
            prefs.putBoolean(keyIsPropertyTab, isPreperty);
        }
    }

    /** 是否第一次使用app */
    public void setFirstUse(boolean first) {
        // Pairs with isFirstUse, whose default is true; storing false ends the first-use state
        // until clear() runs.
        prefs.putBoolean(keyFirstUse, first);
    }

    /** 必买商品详情第一次进入 */
    public void setFirstGoodsDetail(boolean first) {
        prefs.putBoolean(keyFirstGoodsDetail, first);
    }

    public String getLastPopTime(){
        // Returns the stored text exactly as the caller wrote it, or an empty string when nothing
        // is stored; no date parsing happens here.
        return prefs.getString(keyLastPopTime,"");
    }

    public void setLastPopTime(String lastPopTime){
        prefs.putString(keyLastPopTime,lastPopTime);
    }

    public void setHaveChangeFive(boolean is) {
        if (null != prefs) {
            prefs.putBoolean(keyHaveChangeFive, is);
        }
    }

    public boolean isHaveChangeFive() {
        if (null != prefs) {
            return prefs.getBoolean(keyHaveChangeFive, false);
        }
        return false;
    }

    /***
     * 上次版本更新是否成功
     */
    public boolean isLastUpdateSuccess() {
         // Default is true, so with no record the last update counts as successful; only
         // setLastUpdateSuccess(false) changes this.
         return prefs.getBoolean(keyLastUpdateSuccess, true);
    }

    /***
     * 标记此次版本更新是否成功
     *
     */
    public void setLastUpdateSuccess(boolean isSuccess) {
         prefs.putBoolean(keyLastUpdateSuccess, isSuccess);
    }

    /*** 是否显示绑定成功弹出页 */
    public void setHaveShowBindHouseAdv(boolean have) {
        if (null != prefs) {
            prefs.putBoolean(keyHaveShowBindHouseAdv, have);
        }
    }

    /** 是否显示绑定成功弹出页 */
    public boolean isHaveShowBindHouseAdv() {
        if (null != prefs) {
            return prefs.getBoolean(keyHaveShowBindHouseAdv, false);
        }
        return false;
    }

    /*** 是否显示过社区发布广告页 */
    public void setHaveShowPublishAdv(boolean have) {
        if (null != prefs) {
            prefs.putBoolean(keyHaveShowPublishAdv, have);
        }
    }

    /** 是否显示过社区发布广告页 */
    public boolean isHaveShowPublishAdv() {
        if (null != prefs) {
            return prefs.getBoolean(keyHaveShowPublishAdv, false);
        }
        return false;
    }

    /** 个人中心置顶消息是否点击 */
    public long getMineTopMsgClick() {
        if (null != prefs) {
            // Returns the last id passed to setMineTopMsgClick, or 0 when none has been stored.
            return prefs.getLong(keyMineTopMsgClick, 0L);
        }
        return 0L;
    }

    /** 个人中心置顶消息是否点击 */
    public void setMineTopMsgClick(long msgId) {
        if (null != prefs) {
            prefs.putLong(keyMineTopMsgClick, msgId);
        }
    }

    /** 个人中心是否显示置顶消息最新红点 */
    public boolean isShowMineTopMsgRed() {
        if (null != prefs) {
            return prefs.getBoolean(keyShowMineTopMsgRed, false);
        }
        return false;
    }

    /** 个人中心是否显示置顶消息最新红点 */
    public void setShowMineTopMsgRed(boolean showRed) {
        if (null != prefs) {
            prefs.putBoolean(keyShowMineTopMsgRed, showRed);
        }
    }

    /** 最新一条个人消息时间戳 */
    public long getMessageSystemClick() {
        if (null != prefs) {
            return prefs.getLong(keyMessageSystemClick, 0L);
        }
        return 0L;
    }

    /** 最新一条个人消息时间戳 */
    public void setMessageSystemClick(long msgId) {
        if (null != prefs) {
            prefs.putLong(keyMessageSystemClick, msgId);
        }
    }

    /** 最新一条处理进度时间戳 */
    public long getMessageReportedClick() {
        if (null != prefs) {
            return prefs.getLong(keyMessageReportedClick, 0L);
        }
        return 0L;
    }

    /** 最新一条处理进度时间戳 */
    public void setMessageReportedClick(long msgId) {
        if (null != prefs) {
            prefs.putLong(keyMessageReportedClick, msgId);
        }
    }

    /** 最新一条活动消息时间戳 */
    public long getMessageActivityClick() {
        if (null != prefs) {
            return prefs.getLong(keyMessageActivityClick, 0L);
        }
        return 0L;
    }

    /** 最新一条活动消息时间戳 */
    public void setMessageActivityClick(long msgId) {
        if (null != prefs) {
            prefs.putLong(keyMessageActivityClick, msgId);
        }
    }

    /** 最新一条Udesk消息时间戳 */
    public long getMessageUdeskTime() {
        if (null != prefs) {
            // Returns the stored long, or 0 when none is stored, so a caller comparing a newer
            // value against it treats any positive value as newer.
            return prefs.getLong(keyMessageUdeskTime, 0L);
        }
        return 0L;
    }

    /** 最新一条Udesk消息时间戳 */
    public void setMessageUdeskTime(long msgId) {
        if (null != prefs) {
            prefs.putLong(keyMessageUdeskTime, msgId);
        }
    }

    /** 4g环境下是否自动播放 */
    public boolean isSettingAudioPlay4g() {
        if (null != prefs) {
            // Default false: auto-play on 4G stays off until setSettingAudioPlay4g(true) is
            // stored.
            return prefs.getBoolean(keySettingAudioPlay4g, false);
        }
        return false;
    }

    /** 4g环境下是否自动播放 */
    public void setSettingAudioPlay4g(boolean open) {
        if (null != prefs) {
            prefs.putBoolean(keySettingAudioPlay4g, open);
        }
    }

    /*** 是否显示过社区订单入口 */
    public void setHaveShowOrderAdv(boolean have) {
        if (null != prefs) {
            prefs.putBoolean(keyHaveShowOrderAdv, have);
        }
    }

    /** 是否显示过社区订单入口 */
    public boolean isHaveShowOrderAdv() {
        if (null != prefs) {
            return prefs.getBoolean(keyHaveShowOrderAdv, false);
        }
        return false;
    }

    /**
     * 获取是否显示新版首页
     * 
     * @return 只 true false
     */
    public boolean isShowNewHome() {
        if (null != prefs) {
            // Default false: the new home page stays off until setShowNewHome(true) is stored; the
            // guard's fallback matches it.
            return prefs.getBoolean(keyShowNewHome, false);
        }
        return false;

    }

    /**
     * 是否显示新版首页
     * 
     * @param isShow
     *            true显示 false 不显示
     */
    public void setShowNewHome(boolean isShow) {
        if (null != prefs) {
            prefs.putBoolean(keyShowNewHome, isShow);
        }
    }

    /**
     * 获取是否显示新版个人
     * 
     * @return 只 true false
     */
    public boolean isShowNewMine() {
        if (null != prefs) {
            return prefs.getBoolean(keyShowNewMine, false);
        }
        return false;

    }

    /**
     * 是否显示新版个人
     * 
     * @param isShow
     *            true显示 false 不显示
     */
    public void setShowNewMine(boolean isShow) {
        if (null != prefs) {
            prefs.putBoolean(keyShowNewMine, isShow);
        }
    }

    public boolean isShowNewShopping() {
        if (null != prefs) {
            return prefs.getBoolean(keyShowNewShopping, false);
        }
        return false;
    }

    public void setShowNewShopping(boolean isShow) {
        if (null != prefs) {
            prefs.putBoolean(keyShowNewShopping, isShow);
        }
    }

    /**
     * 是否点击了发布刷新
     * 
     * @param isShow
     *            true是 false 否
     */
    public void setClickPublishRefresh(boolean isShow) {
        prefs.putBoolean(keyClickPublishRefresh, isShow);
    }

    /**
     * 是否点击了发布刷新
     * 
     * @return 只 true false
     */
    public boolean isClickPublishRefresh() {
        return prefs.getBoolean(keyClickPublishRefresh, false);

    }


    /**
     * 更新 积分开关
     *
     * @param status
     */
    public void setShowIntegral(int status) {
        if (null != prefs) {
            // Stores the raw int status; getShowIntegral returns 0 until a status is written.
            prefs.putInt(keyShowIntegral, status);
        }
    }

    /**
     * 是否显示 积分开关
     *
     */
    public int getShowIntegral() {
        if (null != prefs) {
            return prefs.getInt(keyShowIntegral, 0);
        }
        return 0;
    }

    /**
     * 正在首页显示
     * 
     * @param is
     */
    public void setDoingHome2(boolean is) {
        if (null != prefs) {
            prefs.putBoolean(keyIsDoingHome2, is);
        }
    }

    /**
     * 正在首页显示
     */
    public boolean isDoingHome2() {
        if (null != prefs) {
            return prefs.getBoolean(keyIsDoingHome2, false);
        }
        return false;
    }

    /***
     * 本地推送 定义时间
     * 
     * @param sysTime
     */
    public void setHomeRemindSysTime(Long sysTime) {

        // A null argument leaves any stored time untouched, so this method cannot clear the value.
        if (null != sysTime) {

            prefs.putLong(keyHomeRemindSysTime, sysTime);

        }
    }

    /***
     * 本地推送 定义时间，未设置时返回 null
     */
    public Long getHomeRemindSysTime() {
        // Using 0 as the default together with the positive check makes unset, zero and negative
        // values all read back as null. For example, after setHomeRemindSysTime(0L) this returns
        // null, and after setHomeRemindSysTime(5000L) it returns 5000.
        long time = prefs.getLong(keyHomeRemindSysTime, 0L);
        return time > 0L ? Long.valueOf(time) : null;
    }

    public void setClassKey(String classKey) {
        // The key joins the simple class name "FeatureKeys" and the project id from UserCache with
        // "_", so project "p7" gives "FeatureKeys_p7" and each project keeps its own value.
        prefs.putString(FeatureKeys.class.getSimpleName() + "_" + UserCache.getProjectId2(), classKey);
    }

    public String getClassKey() {
        // Uses the same composite key, so after the project id changes this returns an empty
        // string until setClassKey runs for the new project.
        return prefs.getString(FeatureKeys.class.getSimpleName() + "_" + UserCache.getProjectId2(), "");
    }

    /****** 用户协议 *******/
    public int getUserProtocolStatus() {
        if (null != prefs) {
            return prefs.getInt(keyUserProtocolStatus, 0);
        }
        return 0;
    }

    public void setUserProtocolStatus(int status) {
        if (null != prefs) {
            prefs.putInt(keyUserProtocolStatus, status);
        }
    }

    public boolean isFirstUse() {
        // Default true, matching the keyFirstUse rule: first use holds until setFirstUse(false) is
        // stored.
        return prefs.getBoolean(keyFirstUse, true);
    }

    public boolean isFirstGoodsDetail() {
        return prefs.getBoolean(keyFirstGoodsDetail, true);
    }

    public boolean isFirstOrderList() {
        return prefs.getBoolean(keyFirstOrderList, true);
    }

    public void setLastVersion(String lastVersion) {
        prefs.putString(keyLastVersion, lastVersion);
    }

    public void setLastCode(int lastCode) {
        prefs.putInt(keyLastCode, lastCode);
    }

    public String getLastVersion() {
        // Returns a fixed default version string when none is stored; getLastCode returns 0 in the
        // same case.
        return prefs.getString(keyLastVersion, "1.00.000");
    }

    public int getLastCode() {
        return prefs.getInt(keyLastCode, 0);
    }

    /**
     * 摄像头权限
     */
    public void enableCloudIntercom() {
        prefs.putBoolean(keyCloudIntercomPermission, true);
    }

    public void disableCloudIntercom() {
        prefs.putBoolean(keyCloudIntercomPermission, false);
    }

    public boolean isCloudIntercomPermission() {
        return prefs.getBoolean(keyCloudIntercomPermission, false);
    }

    public void clear() {
        // Removes every key in this store, including environment overrides, the debug flag and all
        // members' scoped flags; afterwards every getter returns its default.
        prefs.clear();
    }

    public void setAndroidId(String androidId) {
        prefs.putString(keyAndroidId, androidId);
    }

    public String getAndroidId() {
        return prefs.getString(keyAndroidId, "");
    }

    /**
     * 设置开门营销
     *
     * @param imgUrl
     */
    public void setOpenDoorMarketing(String imgUrl) {
        if (null != prefs) {
            prefs.putString(keyOpenDoorMarketing, imgUrl);
        }
    }

    /**
     * 获取开门营销
     */
    public String getOpenDoorMarketing() {
        if (null != prefs) {
            // The default here is null rather than an empty string, so callers must handle null
            // when no image address is stored; the index page getters below work the same way.
            return prefs.getString(keyOpenDoorMarketing, null);
        }
        return null;
    }

    /** 首页营销图 */
    /** 已登陆 */
    public void setIndexPageMarketing(String imgUrl) {
        if (null != prefs) {
            prefs.putString(keyIndexPageMarketing, imgUrl);
        }
    }

    public String getIndexPageMarketing() {
        if (null != prefs) {
            return prefs.getString(keyIndexPageMarketing, null);
        }
        return null;
    }

    /** 未登陆 */
    public void setIndexPageMarketingUnLogin(String imgUrl) {
        if (null != prefs) {
            prefs.putString(keyIndexPageMarketingUnLogin, imgUrl);
        }
    }

    public String getIndexPageMarketingUnLogin() {
        if (null != prefs) {
            return prefs.getString(keyIndexPageMarketingUnLogin, null);
        }
        return null;
    }

    /** 是否显示登陆之后,刷新个人中心展示'我的房屋'绑定成功提示 */
    public void setShowMemberInfo(boolean show) {
        if (null != prefs) {
            // Scoped by appending the current member id, so the flag set while one member is
            // logged in is not seen under another member's id.
            prefs.putBoolean(keyShowMemberInfoPrefix + UserCache.getMemberIdString(), show);
        }
    }

    public boolean isShowMemberInfo() {
        if (null != prefs) {
            return prefs.getBoolean(keyShowMemberInfoPrefix + UserCache.getMemberIdString(), false);
        }
        return false;
    }

    /** 获取 小区配置 统计模块的开关 */
    public boolean isStaticsStatus() {
        if (null != prefs) {
            // Default and fallback are both true, so the statistics module counts as enabled until
            // setStaticsStatus(false) is stored.
            return prefs.getBoolean(keyStaticsStatus, true);
        }
        return true;
    }

    /** 设置 小区配置 统计模块的开关 */
    public void setStaticsStatus(boolean status) {
        if (null != prefs) {
            prefs.putBoolean(keyStaticsStatus, status);
        }
    }

    /** 首页 '小区最新物业' 新手引导 */
    public boolean isPropertyTabHomeGuide() {
        // Default false: the home guide counts as not yet handled until
        // setPropertyTabHomeGuide(true) is stored.
        return prefs.getBoolean(keyPropertyTabHomeGuide, false);
    }

    public void setPropertyTabHomeGuide(boolean isShow) {
        prefs.putBoolean(keyPropertyTabHomeGuide, isShow);
    }

    public boolean isPropertyTabMore() {
        return prefs.getBoolean(keyPropertyTabMore, false);
    }

    public void setPropertyTabMore(boolean isSet) {
        prefs.putBoolean(keyPropertyTabMore, isSet);
    }

    /** 新消息通知状态 */
    public int getAcceptNewMsg() {
        // Returns -1 until setAcceptNewMsg stores a status, which lets a caller tell an unset
        // status apart from any stored value.
        return prefs.getInt(keyAcceptNewMsg, -1);
    }

    public void setAcceptNewMsg(int status) {
        prefs.putInt(keyAcceptNewMsg, status);
    }

    public boolean isAcceptOrderMsg() {
        // Order and system notices both default to true, so they count as accepted until a setter
        // stores false.
        return prefs.getBoolean(keyAcceptOrderMsg, true);
    }

    public void setAcceptOrderMsg(boolean status) {
        prefs.putBoolean(keyAcceptOrderMsg, status);
    }

    public boolean isAcceptSysMsg() {
        return prefs.getBoolean(keyAcceptSysMsg, true);
    }

    public void setAcceptSysMsg(boolean status) {
        prefs.putBoolean(keyAcceptSysMsg, status);
    }

    /*********************************************** 环境变量 *******************************************/
    /** 服务地址 */
    public String getBaseUrl() {
        // Returns the stored service address, or the built-in one when none is stored; setBaseUrl
        // overrides it until clear() runs.
        return prefs.getString(keyBaseUrl, "https://api.service.example");
    }

    public void setBaseUrl(String url) {
        prefs.putString(keyBaseUrl, url);
    }

    /** url缩短服务 */
    public String getBaseShortUrl() {
        return prefs.getString(keyBaseShortUrl, "https://st.static.example");
    }

    public void setBaseShortUrl(String url) {
        prefs.putString(keyBaseShortUrl, url);
    }

    /** 静态资源 */
    public String getStaticBaseUrl() {
        return prefs.getString(keyStaticBaseUrl, "https://m2.static.example");
    }

    public void setStaticBaseUrl(String url) {
        prefs.putString(keyStaticBaseUrl, url);
    }

    /** push服务地址 */
    public String getPushIp() {
        // The built-in default is a bare host name with no scheme prefix, unlike the other address
        // defaults.
        return prefs.getString(keyPushIp, "push.service.example");
    }

    /** 保存push地址 */
    public void setPushIp(String ip) {
        prefs.putString(keyPushIp, ip);
    }

    /** 洗衣 */
    public String getBaseUrlWashing() {
        return prefs.getString(keyBaseUrlWashing, "https://boss.service.example");
    }

    public void setBaseUrlWashing(String url) {
        prefs.putString(keyBaseUrlWashing, url);
    }

    public String getBaseStyleUrl() {
        return prefs.getString(keyBaseStyleUrl, "https://front.service.example");
    }

    public void setBaseStyleUrl(String url) {
        prefs.putString(keyBaseStyleUrl, url);
    }

    /** 环境类型 api:线上 */
    public String getEnv() {
        // With nothing stored this returns "api"; getEnvOrDefault reads the same key but lets the
        // caller choose the fallback.
        return prefs.getString(keyEnv, "api");
    }
    public String getEnvOrDefault(String env) {
        // The caller's env is used only when no value is stored; a stored value always wins.
        return prefs.getString(keyEnv, env);
    }

    public void setEnv(String url) {
        prefs.putString(keyEnv, url);
    }

    /** 是否调试模式 */
    public boolean isDebug() {
        // Default true; isDebugOrDefault reads the same key with a fallback chosen by the caller.
        return prefs.getBoolean(keyDebug, true);
    }
    public boolean isDebugOrDefault(boolean defDebug) {
        return prefs.getBoolean(keyDebug, defDebug);
    }

    public void setDebug(boolean url) {
        prefs.putBoolean(keyDebug, url);
    }

    /** 手机号 */
    public String getMobile() {
        // Returns an empty string when no mobile number is stored.
        return prefs.getString(keyMobile, "");
    }

    public void setMobile(String url) {
        prefs.putString(keyMobile, url);
    }

    /**
     * 保存 保存文件记录时间
     * 
     * @param saveTime
     */
    public void setSaveTime(String saveTime) {
        // The time is kept as the caller's string; getSaveTime returns an empty string until it is
        // set.
        prefs.putString(keySaveTime, saveTime);
    }

    /**
     * 获取保存文件记录时间
     * 
     * @return saveTime 保存文件记录时间
     */
    public String getSaveTime() {
        return prefs.getString(keySaveTime, "");
    }

    /** ************************接口返回数据set/get方法********************** */

    public String getProjectId() {
        // This stored project id is separate from UserCache.getProjectId2, which setClassKey and
        // getClassKey use.
        return prefs.getString(keyProjectId, "");
    }

    public void setProjectId(String projectId) {
        prefs.putString(keyProjectId, projectId);
    }

    public String getTitle() {
        return prefs.getString(keyTitle, "");
    }

    public void setTitle(String Title) {
        prefs.putString(keyTitle, Title);
    }

    public String getTime() {
        return prefs.getString(keyTime, "");
    }

    public void setTime(String time) {
        prefs.putString(keyTime, time);
    }

    public String getDesc() {
        return prefs.getString(keyDesc, "");
    }

    public void setDesc(String desc) {
        prefs.putString(keyDesc, desc);
    }

    public String getImage() {
        return prefs.getString(keyImage, "");
    }

    public void setImage(String image) {
        prefs.putString(keyImage, image);
    }

    /** 首页签到引导是否点击 */
    public boolean isHomeSigninGuideClick() {
        // Builds the member-scoped key from the current member id on each call. The same applies
        // to the two click flags below.
        return prefs.getBoolean("clickHomeSigninGuide-" + UserCache.getMemberIdString(), false);
    }

    public void setHomeSigninGuideClick(boolean click) {
        prefs.putBoolean("clickHomeSigninGuide-" + UserCache.getMemberIdString(), click);
    }

    /** 新商城引导是否点击 */
    public boolean isNewShopGuideClick() {
        return prefs.getBoolean("clickNewShopGuide-" + UserCache.getMemberIdString(), false);
    }

    public void setNewShopGuideClick(boolean click) {
        prefs.putBoolean("clickNewShopGuide-" + UserCache.getMemberIdString(), click);
    }

    /** 个人中心VIP入口是否点击 */
    public boolean isMineVipCenterClick() {
        return prefs.getBoolean("mineVipCenterClick-" + UserCache.getMemberIdString(), false);
    }

    public void setMineVipCenterClick(boolean click) {
        prefs.putBoolean("mineVipCenterClick-" + UserCache.getMemberIdString(), click);
    }

}
