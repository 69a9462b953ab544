/*
 * Builds the common pieces of a request: the outer form parameters (JSON body, timestamp, user
 * token), a device map, a user map and a persistent device id. It also registers the shared gzip
 * interceptor on the SDK's OkHttp client builder. Device and user values are read again from
 * system settings, preferences and UserCache on each call. The only shared state is the single
 * interceptor instance.
 */
package com.taldabex.community.framework.http.model;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.http.interceptor.GzipRequestInterceptor;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.util.AppInstallChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;

public class QDHttpParamsHelper {

    public static final String HTTP_TIMESTAMP = "timestamp";
    public static final String HTTP_USER_TOKEN = "userToken";
    public static final String HTTP_BODY = "body";


    /**
     * A single shared instance lets the contains check in addRequestInterceptor find it again; a
     * new instance on each call would be added every time.
     */
    private static GzipRequestInterceptor gzipRequestInterceptor = new GzipRequestInterceptor();



    /**
     * 注册gzip请求拦截器，只添加一次
     */
    public static void addRequestInterceptor() {

        List<Interceptor> interceptorList = QDHttpClient.getInstance().getOkHttpClientBuilder().interceptors();
        if (!interceptorList.contains(gzipRequestInterceptor)) {
            interceptorList.add(gzipRequestInterceptor);
        }
    }


    public static String getDeviceId() {
        String android_id = Settings.Secure.getString(QDApplicationUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back from the system ANDROID_ID to a previously stored id. Only if that is also
        // empty does it generate a random UUID, which is persisted so that later calls return the
        // same value.
        if (TextUtils.isEmpty(android_id)) {
            android_id = AppPreferences.getInstance().getAndroidId();
            if (TextUtils.isEmpty(android_id)) {
                android_id = UUID.randomUUID().toString();
                AppPreferences.getInstance().setAndroidId(android_id);
            }
        }
        return android_id;
    }

    /**
     * Rebuilt on each call, including a fresh device id lookup.
     */
    public static Map<String, Object> getDeviceMap() {
        String DEVICE = Build.MODEL;
        String PLATFORM = "android";
        String VERSION = AppInstallChecker.getVersionName(QDApplicationUtil.getContext());
        String APP_NAME = "qd";
        String OS = Build.VERSION.RELEASE;
        String deviceId = getDeviceId();
        Map<String, Object> appDeviceMap = new HashMap<>();
        appDeviceMap.put("qdDevice", DEVICE);
        appDeviceMap.put("qdPlatform", PLATFORM);
        appDeviceMap.put("qdVersion", VERSION);
        appDeviceMap.put("qdAppName", APP_NAME);
        appDeviceMap.put("OSVersion", OS);
        appDeviceMap.put("deviceId", deviceId);
        return appDeviceMap;
    }

    public static Map<String, String> getParams(String json) {
        String timestamp = "" + System.currentTimeMillis();
        String userToken = UserCache.getUserToken2();
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put(HTTP_BODY, json);
        bodyMap.put(HTTP_TIMESTAMP, timestamp);
        // The userToken key is always written, with a null or empty token stored as "", so the map
        // always holds exactly the three entries body, timestamp and userToken.
        if (!TextUtils.isEmpty(userToken)) {
            bodyMap.put(HTTP_USER_TOKEN, userToken);
        } else {
            bodyMap.put(HTTP_USER_TOKEN,"");
        }
        return bodyMap;
    }

    public static Map<String, Object> getUserMap() {
        String projectId;
        Map<String, Object> appUserMap = new HashMap<>();
        projectId = UserCache.getProjectId2();
        // A project id of "-1" is sent as an empty string; any other value, including null, is
        // passed through as is.
        if (!"-1".equals(projectId)) {
            appUserMap.put("projectId", projectId);
        } else {
            appUserMap.put("projectId", "");
        }
        // curMemberId is filled only for a logged-in user; otherwise it is empty.
        if (UserCache.isLoggedIn()) {
            appUserMap.put("curMemberId", UserCache.getMemberIdString());
        } else {
            appUserMap.put("curMemberId", "");
        }
        return appUserMap;
    }

    /**
     * Unlike the other helpers this is an instance method. It nests the device and user maps under
     * appDevice and appUser, serializes them with fastjson, and returns them as the only "body"
     * parameter, with no timestamp or token.
     */
    public Map<String, String> getDefaultAssemblyBodyParam() {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> subParams = new HashMap<>();
        subParams.put("appDevice", getDeviceMap());
        subParams.put("appUser", getUserMap());
        params.put("body", JSON.toJSONString(subParams));
        return params;
    }
}
