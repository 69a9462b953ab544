/*
 * Wraps two analytics back ends behind one lazily created singleton. The logEvent* and onEventV32
 * methods all funnel into logEventDetailed, which sends the event id to the Umeng tracker and then
 * the full event to QdStatistics. logEventTracked instead goes through trackEvent, where the Umeng
 * call is optional. The onEvent overloads, page start/end, base-info and sign-in/sign-off methods
 * talk to QdStatistics only, and each sign-in or sign-off also re-uploads base info built from
 * UserCache. initStatistics starts QdStatistics only when the stored statistics switch is on, and
 * loadHybrid attaches both JavaScript bridges to a WebView.
 */
package com.taldabex.community.analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qd.stat.QDStatisticsHybrid;
import com.qd.stat.QdStatistics;
import com.taldabex.community.core.feature.analytics.request.ProjectInfoRequest;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.http.model.QDHttpParamsHelper;
import com.taldabex.community.global.func.statistics.bean.NewStaticHashMap;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * QD统计与友盟统计的封装
 */
public class StatisticsManager {

    /**
     * Created on first getInstance call, with no synchronization around the null check.
     */
    private static StatisticsManager instance = null;
    private String tag = "QDAnalysisManager";

    private StatisticsManager() {
    }

    /**
     * Static, so it needs no instance. Builds the request from the project, member, account,
     * mobile and project name cached in UserCache, and sends nothing when no user is logged in.
     */
    public static void uploadProjectInfo() {
        if (UserCache.isLoggedIn()) {
            ProjectInfoRequest request = new ProjectInfoRequest();
            request.setProjectId(UserCache.getProjectId2());
            request.setMemberId(UserCache.getMemberIdString());
            request.setAccountId(UserCache.getAccountId2());
            request.setMobile(UserCache.getMemberMobile2());
            request.setProjectName(UserCache.getProjectName2());
            request.request(new QDHttpParserCallback<BaseBean>() {
                @Override
                public void onError(QDResponseError error, String msg) {
                }

                @Override
                public void onSuccess(QDResponse<BaseBean> response) {
                }
            });
        }

    }

    /**
     * Reads a whole asset into memory in 1 KB chunks and decodes it as UTF-8. On an IOException it
     * prints the stack trace and returns null. Both streams are closed in finally on every path.
     */
    private String readAssetText(Context context, String fileName) {
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            inputStream = context.getAssets().open(fileName);
            baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];

            int length = 0;

            // read returns -1 only at end of stream, and a short read writes just length bytes.
            // For example, a 2500-byte asset is copied as 1024, 1024 and 452 bytes.
            while ((length = inputStream.read(buffer)) != -1) {

                baos.write(buffer, 0, length);

            }
            // Decoding happens once, after all bytes are collected, so a multi-byte UTF-8
            // character split across two chunks still decodes correctly.
            return baos.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {

                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after the catch block has handled an IOException.
        return null;
    }


    public static StatisticsManager getInstance() {

        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    /**
     * Runs the bundled UMAnalytics.js in the page by loading it as a javascript: URL. It is
     * skipped when readAssetText returned null or an empty string.
     */
    private void injectUmengJs(WebView webView) {
        String jsContent = readAssetText(webView.getContext(), "UMAnalytics.js");
        if (!TextUtils.isEmpty(jsContent)) {
            String injectedJS = "javascript:" + jsContent;
            webView.loadUrl(injectedJS);
        }
    }
    
    /**
     * 内部方法：用于记录带参数的统计事件，支持UMeng开关
     * @param eventId 事件ID
     * @param label 事件标签
     * @param category 事件分类
     * @param params 事件参数
     * @param useUMeng 是否使用UMeng统计
     */
    private void trackEvent(String eventId, String label, String category, Map<String, String> params, boolean useUMeng) {
        // 条件性调用UMeng统计
        if (useUMeng){
            // Picks the Umeng overload by whether params exist. Unlike logEventDetailed, this path
            // does not replace an empty category with "APP".
            if (params != null) {
                UmengEventTracker.getInstance().onEvent(eventId, params);
            } else {
                UmengEventTracker.getInstance().onEvent(eventId);
            }
        }

        // 始终调用QDStatistics
        QdStatistics.INSTANCE.onEvent(eventId, label, category, params);
    }

    public void updateBaseInfo(String userId, String userName, Map<String, String> baseInfo) {
        QdStatistics.INSTANCE.updateBaseInfoTable(userId, userName, baseInfo);
    }

    /**
     * Unlike updateBaseInfo, this calls the QdStatistics method that both uploads and updates the
     * base info table. The sign-in and sign-off methods below use this one.
     */
    public void uploadBaseInfo(String userId, String userName, Map<String, String> additionInfo) {
        QdStatistics.INSTANCE.uploadAndUpdateBaseInfoTable(userId, userName, additionInfo);
    }

    public void addAdditionalInfo(Map<String, String> info) {
        QdStatistics.INSTANCE.AddAdditionalInfo(info);
    }

    public void addNetAdditionInfo(Map<String, String> info) {
        QdStatistics.INSTANCE.addNetAdditionInfo(info);
    }


    /**
     * Any exception from the hybrid bridge is printed and swallowed, so a bad script never reaches
     * the caller.
     */
    public void executeHybridJs(String js) {
        try {
            QDStatisticsHybrid.INSTANCE.execute(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The QD hybrid script is loaded first, then the Umeng asset script is injected into the same
     * WebView.
     */
    public void loadHybrid(WebView webView) {
        QDStatisticsHybrid.INSTANCE.loadJs(webView);
        // 注入UMeng统计的JS代码
        injectUmengJs(webView);
    }

    // 去掉事件ID前6个字符的前缀作为label
    public String stripPrefix(String name) {
        // Only names longer than six characters are cut: "abcdefClick" becomes "Click". A null,
        // empty or six-character name is returned unchanged.
        if (!TextUtils.isEmpty(name) && name.length() > 6) {
            return name.substring(6);
        }
        return name;
    }


    /**
     * 初始化统计信息
     *
     * @param application 应用程序
     */
    public void initStatistics(Application application) {

        String debugInfo = "staticsStatus: " + AppPreferences.getInstance()
                .isStaticsStatus();

        // When the stored switch is off, QdStatistics is neither put into debug mode nor
        // initialised.
        if (AppPreferences.getInstance()
                .isStaticsStatus()) {

            // 初始化QD统计
            QdStatistics.INSTANCE.setDebugMode(AppConfig.debugMode);
            // Initialised with the application, an app key, a channel name and the device id used
            // by the HTTP parameter helper.
            QdStatistics.INSTANCE.init(
                    application,
                    "YOUR_QD_STATISTICS_APP_KEY",
                    "YingYongBao",
                    QDHttpParamsHelper.getDeviceId()
            );
        }
    }

    /**
     * 记录页面上的单击事件
     *
     * @param eventId 记录事件ID (即label)
     * @param label   该事件的具体描述
     */
    public void logEventWithLabel(String eventId, String label) {
        // Routed through logEventDetailed, so both Umeng and QdStatistics record it under the
        // "APP" category with no params.
        logEventDetailed(eventId, label, "APP", null);
    }


    /**
     * 记录特殊的（如：Push、分享等）事件
     *
     * @param activity 事件ID
     * @param eventId  事件标签
     * @param channel  统计渠道，如渠道是Push:Push
     */
    public void logEventWithCategory(String activity, String eventId, String channel) {
        // The argument names do not match their roles. activity becomes the event id, eventId
        // becomes the label, and channel becomes the QD category.
        logEventDetailed(activity, eventId, channel, null);
    }

    /**
     * 记录某个事件，同时使用UMeng统计和QD统计
     *
     * @param activity 事件ID
     * @param eventId  事件标签
     * @param channel  统计渠道，为空时使用APP
     * @param params   更详细的参数信息
     */
    public void logEventDetailed(String activity, String eventId, String channel, Map<String, String> params) {
        // Umeng receives only the event id and params. The label and channel go to QdStatistics
        // alone. A null params selects the Umeng overload without a map.
        if (params != null) {
            UmengEventTracker.getInstance().onEvent(activity, params);
        } else {
            UmengEventTracker.getInstance().onEvent(activity);
        }

        // A null or empty channel falls back to "APP". For example, logEventWithCategory(id,
        // label, "") is recorded under "APP".
        if (TextUtils.isEmpty(channel)) {
            channel = "APP";
        }
        QdStatistics.INSTANCE.onEvent(activity, eventId, channel, params);
    }

    /**
     * 记录带参数的统计事件，同时使用UMeng统计和QD统计
     *
     * @param eventId 事件ID
     * @param label   事件标签
     * @param params  事件详细参数
     */
    public void logEventWithParams(String eventId, String label, Map<String, String> params) {
        logEventDetailed(eventId, label, "APP", params);
    }

    /**
     * 记录带参数的统计事件，支持是否使用UMeng统计的开关
     *
     * @param eventId 事件ID
     * @param label   事件标签
     * @param params  事件详细参数
     * @param useUMeng 是否使用UMeng统计
     */
    public void logEventTracked(String eventId, String label, Map<String, String> params, boolean useUMeng) {
        // Goes through trackEvent, so passing false for useUMeng leaves the event in QdStatistics
        // only. The category is fixed at "APP".
        trackEvent(eventId, label, "APP", params, useUMeng);
    }

    /**
     * QD统计记录统计事件，不携带参数
     *
     * @param eventId 事件ID
     */
    public void onEvent(String eventId) {
        // Sent to QdStatistics only, with no label, category or Umeng call.
        QdStatistics.INSTANCE.onEvent(eventId, null);
    }

    //======================================== V3.2 埋点接口封装 开始==========================================

    /**
     * 记录带参数的统计事件，label由事件ID去掉前缀得到
     *
     * @param eventId 事件ID
     * @param params  事件详细参数
     */
    public void logEventV32WithParams(String eventId, Map<String, String> params) {
        // The label is derived from the id: "abcdefShare" produces the label "Share", and the
        // event is then sent to both trackers.
        String label = stripPrefix(eventId);
        logEventDetailed(eventId, label, "APP", params);
    }
    
    /**
     * 记录统计事件，label由事件ID去掉前缀得到
     *
     * @param eventId 事件ID
     */
    public void onEventV32(String eventId ) {
        String label = stripPrefix(eventId);
        logEventDetailed(eventId, label, "APP", null);
    }
    //======================================== V3.2 埋点接口封装 结束==========================================

    /**
     * 记录某个页面的结束事件，仅使用QD统计
     *
     * @param pageClazzName 页面类名
     */
    public void endPage(String pageClazzName) {
        QdStatistics.INSTANCE.onPageEnd(pageClazzName);
    }

    /**
     * 记录某个页面的结束事件，仅使用QD统计
     *
     * @param pageClazzName 页面类名
     * @param params        统计数据
     */
    public void endPageWithParams(String pageClazzName, Map<String, String> params) {
        QdStatistics.INSTANCE.onPageEnd(pageClazzName, params);
    }

    /**
     * 记录某个页面的开始事件，仅使用QD统计
     *
     * @param pageClazzName 页面类名
     */
    public void startPage(String pageClazzName) {
        // The category is fixed at "APP" and params are null.
        QdStatistics.INSTANCE.onPageStart(pageClazzName, "APP", null);
    }

    /**
     * 记录某个页面的开始事件，仅使用QD统计
     *
     * @param pageClazzName 页面类名
     * @param params        统计数据
     */
    public void startPageWithParams(String pageClazzName, Map<String, String> params) {
        QdStatistics.INSTANCE.onPageStart(pageClazzName, "APP", params);
    }

    /**
     * 记录某个页面的开始事件，不携带参数
     *
     * @param pageClazzName 页面类名
     */
    public void startPageWithoutParams(String pageClazzName) {
        // Unlike startPage, this passes an empty NewStaticHashMap instead of null to QdStatistics.
        startPageWithParams(pageClazzName, new NewStaticHashMap());
    }

    /**
     * 停止统计
     */
    public void stopStatistics() {
        QdStatistics.INSTANCE.stop();
    }


    /**
     * 用户登录之后，统计用户信息
     */
    public void userSignIn(String userId) {
        // Signs in with an empty type and an empty parameter map. The base info is then uploaded
        // using the member id and project id read from UserCache, not the userId argument.
        Map<String, String> commParam = new NewStaticHashMap();
        QdStatistics.INSTANCE.onUserSignIn(userId, "", commParam);
        uploadBaseInfo(UserCache.getMemberIdString(), UserCache.getProjectId2(), null);
    }

    /**
     * 用户登录之后，统计用户信息
     */
    public void userSignInWithInfo(String userId, String type, Map<String, String> baseInfo) {
        // A null baseInfo is replaced with an empty map before it is handed to QdStatistics.
        if (baseInfo == null) {
            baseInfo = new NewStaticHashMap();
        }
        QdStatistics.INSTANCE.onUserSignIn(userId, type, baseInfo);
        uploadBaseInfo(UserCache.getMemberIdString(), UserCache.getProjectId2(), null);
    }

    /**
     * 用户退出之后的统计信息
     */
    public void userSignOff() {

        // After the QD sign-off, base info is re-uploaded from whatever UserCache holds at that
        // moment.
        QdStatistics.INSTANCE.onUserSignOff();
        uploadBaseInfo(UserCache.getMemberIdString(), UserCache.getProjectId2(), null);

    }

    /**
     * 用户退出之后的统计信息
     */
    public void userSignOffWithParams(Map<String, String> params) {

        QdStatistics.INSTANCE.onUserSignOff(params);
        uploadBaseInfo(UserCache.getMemberIdString(), UserCache.getProjectId2(), null);

    }

    /**
     * QD统计记录带参数的统计事件
     *
     * @param eventId   事件ID
     * @param eventName 事件名
     */

    public void onEvent(String eventId, String eventName) {
        // Puts eventName under the click-area key and forwards to the map overload, so this event
        // reaches QdStatistics only.
        HashMap paramMap = new NewStaticHashMap();
        paramMap.put(ParamKeys.clickArea, eventName);
        onEvent(eventId, paramMap);
    }

    /**
     * QD统计记录带参数的统计事件
     *
     * @param eventId   事件ID
     * @param eventName 事件名
     * @param paramMap  公共的参数集合
     */

    public void onEvent(String eventId, String eventName, Map<String, String> paramMap) {

        HashMap paramMapFull = new NewStaticHashMap();
        paramMapFull.put(ParamKeys.clickArea, eventName);
        // putAll runs after the click-area entry, so a click-area key inside paramMap overrides
        // eventName. paramMap must not be null, because HashMap.putAll throws NullPointerException
        // on null.
        paramMapFull.putAll(paramMap);
        onEvent(eventId, paramMapFull);
    }

    /**
     * QD统计记录带参数的统计事件
     *
     * @param eventId  事件ID
     * @param paramMap 公共的参数集合
     */

    public void onEvent(String eventId, Map<String, String> paramMap) {
        // Every onEvent overload in this class ends here, and none of them calls Umeng.
        QdStatistics.INSTANCE.onEvent(eventId, paramMap);
    }


}
