/*
 * Static helpers that build the request headers and User-Agent string for web views.
 * getCommonHeader sends the package name, the platform, and the user info together with an HMAC
 * signature computed by WebManager. getCommonUserAgent appends an app marker to the web view's
 * existing agent string.
 */
package com.taldabex.community.global.business.webview.activity;

import android.webkit.WebSettings;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.business.webview.WebManager;
import com.selvevio.sdk.util.AppInstallChecker;

import java.util.HashMap;
import java.util.Map;

public class WebUtils {
    /**
     * 获取通用头
     */
    public static Map<String, String> getCommonHeader(String userInfo) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Requested-With", QDApplicationUtil.getContext()
                .getPackageName());

        headers.put("qdPlatform", "android");
        String userInfostr = WebManager.getUserInfoStr(
                userInfo).replaceAll(
                "\n", "");
        String signStr = WebManager.getHmacStr("X=" + userInfostr);

        headers.put("x", userInfostr);

        headers.put("x-sig", signStr);
        return headers;
    }

    /**
     * 获取新的User-Agent
     */
    public static String getCommonUserAgent(WebSettings settings) {
        // 添加qding-app的特征
        return settings.getUserAgentString()
                + "/qd-app-"
                + AppInstallChecker.getAppVersion(QDApplicationUtil
                        .getContext())
                + "-android";
    }
}
