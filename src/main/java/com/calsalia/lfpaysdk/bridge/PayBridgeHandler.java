/*
 * Serves web-page bridge calls for payments, routing each message by path to an Alipay link
 * launch, a WeChat mini program launch, a cashier opening or a payment-finished dispatch. Each
 * route validates its query map, passes a BrowserData code and text to saveValue under the page's
 * callback name, and logs the outcome through sendResult to EventTracker. onStart must run first:
 * it keeps the Activity used by both launchers and stamps PaySdk.opentime, which onPageFinished
 * subtracts to log page load time. openCashier stores payFinishCallback in SdkManager, and
 * payFinish later reads it to choose where the payment result goes.
 */
package com.calsalia.lfpaysdk.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.calsalia.app.maia.base.entity.FunType;
import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.entity.PageMessage;
import com.calsalia.app.maia.webkit.Message;
import com.calsalia.lfpaysdk.ActivityManager2;
import com.calsalia.lfpaysdk.EventTracker;
import com.calsalia.lfpaysdk.PaySdk;
import com.calsalia.lfpaysdk.bridge.launcher.AlipayLauncher;
import com.calsalia.lfpaysdk.bridge.launcher.LaunchCallback;
import com.calsalia.lfpaysdk.bridge.launcher.WxMiniLauncher;
import com.calsalia.lfpaysdk.core.EventCenter;
import com.calsalia.lfpaysdk.core.SdkManager;
import com.calsalia.lfpaysdk.weblit.BrowserData;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PayBridgeHandler extends AbsBridgeHandler {

    /**
     * Set by onStart and used by the Alipay and WeChat launches; it stays null until onStart has
     * run.
     */
    public Activity activity;

    @Override
    public void onStart(Activity activity, IMaiaWebView view) {
        this.activity = activity;
        PaySdk.opentime = System.currentTimeMillis();
    }

    @Override
    public boolean handleMessage(final Message message) {
        String path = message.getPath();
        if ("/zfbMiniPay".equals(path)) { //支付宝支付
            Map queryMap = message.getQueryMap();
            if (queryMap == null || queryMap.size() <= 0) {
                sendResult("zfbMiniPay", "jsbridge无传参", false);
                return false;
            }

            final String url = (String) queryMap.get("url");
            final String callback = (String) queryMap.get("callback");
            if (TextUtils.isEmpty(url)) {//url无参数
                if (!TextUtils.isEmpty(callback)) {
                    saveValue(callback,
                            new BrowserData("1000", "url传参不能为空")
                                    .toString());
                }
                sendResult("zfbMiniPay", "url传参不能为空", false);
                return true;
            }

            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // AlipayLauncher calls back synchronously, so the result is saved and logged
                // before handleMessage returns.
                AlipayLauncher.launch(activity, url, new LaunchCallback() {
                    @Override
                    public void onSuccess() {
                        if (!TextUtils.isEmpty(callback)){
                            saveValue(callback, new BrowserData("0", "成功").toString());
                        }
                        sendResult("zfbMiniPay","成功",true);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (!TextUtils.isEmpty(callback)){
                            saveValue(callback, new BrowserData("1001", "url无法打开").toString());//alipay:// 无法打开
                        }
                        sendResult("zfbMiniPay","url无法打开,"+errorMessage,false);
                    }
                });
            } else {
                if (!TextUtils.isEmpty(callback)){
                    saveValue(callback, new BrowserData("1002", "不合法的URL").toString());
                }
                sendResult("zfbMiniPay", "url不是alipay开头," + url, false);
            }

            return true;
        } else if ("/wxMiniPay".equals(path)) { //微信支付
            Map queryMap = message.getQueryMap();
            if (queryMap == null || queryMap.size() <= 0) {
                sendResult("wxMiniPay", "jsbridge无传参", false);
                return false;
            }
            String miniAppName = (String) queryMap.get("miniAppName");
            String path2 = (String) queryMap.get("path");         //小程序页面地址
            final String callback = (String) queryMap.get("callback");        // 处理回调的函数
            String env = (String) queryMap.get("env");         //为空或为1时打开正式版，否则打开体验版
            // Env falls back to SdkManager's env, then to "1"; e.g. no env in the query and none
            // in SdkManager gives "1", which WxMiniLauncher maps to the release build, while "2"
            // would open the preview build.
            if (TextUtils.isEmpty(env)) {
                env = SdkManager.getInstance().getEnv();
                if (TextUtils.isEmpty(env)) {
                    env = "1";
                }
            }

            // Codes are local to each action: here 1001 is a missing miniAppName and 1000 a
            // missing path, while zfbMiniPay uses 1001 for a launch failure.
            if (TextUtils.isEmpty(miniAppName)) {//miniAppName无参数
                if (!TextUtils.isEmpty(callback)){
                    saveValue(callback, new BrowserData("1001", "miniAppName参数不能为空").toString());
                }
                sendResult("wxMiniPay", "miniAppName参数不能为空", false);
                return false;
            }

            if (TextUtils.isEmpty(path2)) {//path无参数
                if (!TextUtils.isEmpty(callback)){
                    saveValue(callback, new BrowserData("1000", "path传参不能为空").toString());
                }
                sendResult("wxMiniPay", "path传参不能为空", false);
                return false;
            }

            // A missing WeChat app id ends the call before any IWXAPI is created; code 1010 marks
            // this case.
            if (TextUtils.isEmpty(SdkManager.getInstance().getWxAppId())) {
                saveValue(callback, new BrowserData("1010", "sdk未初始化").toString());
                sendResult("wxMiniPay", "sdk未初始化", false);
                return false;
            }

            // This IWXAPI is only used for the install check; WxMiniLauncher creates its own from
            // the same app id.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, SdkManager.getInstance().getWxAppId());
            boolean installed = api.isWXAppInstalled();
            if (!installed) {
                if (!TextUtils.isEmpty(callback)){
                    saveValue(callback, new BrowserData("1002", "微信没有安装").toString());
                }
                sendResult("wxMiniPay", "微信没有安装", false);
                return false;
            }

            final String finalEnv = env;
            // Success here means the WeChat SDK accepted the request, not that the mini program
            // finished paying.
            WxMiniLauncher.launch(activity, SdkManager.getInstance().getWxAppId(), miniAppName, path2, finalEnv, new LaunchCallback() {
                @Override
                public void onSuccess() {
                    if (!TextUtils.isEmpty(callback)){
                        saveValue(callback, new BrowserData("0", "成功").toString());
                    }
                    sendResult("wxMiniPay","成功",true);
                }

                @Override
                public void onFailure(String errorMessage) {
                    if (!TextUtils.isEmpty(callback)){
                        saveValue(callback, new BrowserData("1003", "微信拉起失败").toString());
                    }
                    sendResult("wxMiniPay","微信拉起失败,"+errorMessage,false);
                }
            });

            return true;
        } else if ("/openCashier".equals(path)) { //打开收银台
            Map queryMap = message.getQueryMap();
            if (queryMap == null || queryMap.size() <= 0) {
                sendResult("openCashier", "jsbridge无传参", false);
                return false;
            }
            // An absent param becomes an empty string, so openCashier never receives a null param.
            String param = "";
            Object obj = queryMap.get("param");
            if (obj == null) {
                param = "";
            } else {
                param = (String) queryMap.get("param");
            }

            String title = (String) queryMap.get("title");
            String env = "";
            // Env is trimmed before the checks, so " 1 " is treated as "1"; an absent or blank env
            // fails with code 1000.
            if (queryMap.get("env") != null) {
                env = ((String) queryMap.get("env")).trim();
            }
            String callback = (String) queryMap.get("callback");

            if (TextUtils.isEmpty(env)) {//env不能为空
                if (!TextUtils.isEmpty(callback)){
                    saveValue(callback, new BrowserData("1000", "env传参必传").toString());
                }
                sendResult("openCashier", "env传参必传", false);
                return false;
            }

            // Env must exactly match one entry of PaySdk.ENV; any other value fails with code
            // 1001.
            boolean belong = false;
            for (int i = 0; i < PaySdk.ENV.length; i++) {
                if (env.equals(PaySdk.ENV[i])) {
                    belong = true;
                    break;
                }
            }
            if (!belong) {
                if (!TextUtils.isEmpty(callback)){
                    saveValue(callback, new BrowserData("1001", "env传参非法").toString());
                }
                sendResult("openCashier", "env传参非法", false);
                return false;
            }

            // Stored before the cashier opens so that payFinish can later send the result to this
            // page callback; an absent key passes null.
            SdkManager.getInstance().setPayFinishCallback((String) queryMap.get("payFinishCallback")); // 支付结果回调

            // Success is saved and logged before the cashier is opened, so it only means the
            // parameters passed validation.
            saveValue(callback, new BrowserData("0", "成功").toString());
            sendResult("openCashier", "成功", true);
            // An empty title falls back to "收银台"; the cashier opens on ActivityManager2's current
            // activity rather than the stored activity field, and the last argument is always 1.
            if (TextUtils.isEmpty(title)) {
                SdkManager.getInstance().openCashier(ActivityManager2.getInstance().getCurrentActivity(), param, "收银台",
                        env, 1);
            } else {
                SdkManager.getInstance().openCashier(ActivityManager2.getInstance().getCurrentActivity(), param, title,
                        env, 1);
            }

            return true;
        } else if ("/payFinish".equals(path)) {// 支付结果
            // Logged on every call, before validation, so it also counts calls that fail.
            EventTracker.trackEvent("payFinish", null);
            Map queryMap = message.getQueryMap();
            if (queryMap == null || queryMap.size() <= 0) {
                sendResult("payFinish", "jsbridge无传参", false);
                return false;
            }

            final String param = (String) queryMap.get("param");
            String callback = (String) queryMap.get("callback");

            if (TextUtils.isEmpty(param)) {//param传参非法
                if (!TextUtils.isEmpty(callback))
                    saveValue(callback, new BrowserData("1000", "param传参非法").toString());
                sendResult("payFinish", "param传参非法", false);
                return false;
            }

            saveValue(callback, new BrowserData("0", "成功").toString());
            sendResult("payFinish", "成功", true);
            // With open type 1 and a stored payFinishCallback, param goes to that page callback
            // through notifyValue; otherwise FunType.close is posted on EventCenter and param goes
            // to the pay listener if one is set.
            if (SdkManager.getInstance().getOpenType() == 1 && !TextUtils.isEmpty(SdkManager.getInstance().getPayFinishCallback())) {
                SdkManager.getInstance().getPayFinishCallback();
                notifyValue(SdkManager.getInstance().getPayFinishCallback(), param);
            } else {
                EventCenter.getInstance().post(FunType.close);
                if (SdkManager.getInstance().getPayListener() != null) {
                    SdkManager.getInstance().getPayListener().payFinish(param);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Logs an event named by type, e.g. "wxMiniPay", with causeMessage and the boolean result as
     * its properties.
     */
    public final void sendResult(String type, String causeMessage, boolean result) {
        Map<String, Object> map = new HashMap<>();
        map.put("causeMessage", causeMessage);
        map.put("result", result);
        EventTracker.trackEvent(type, map);
    }

    @Override
    public void onPageError(IMaiaWebView maiaWebView, PageMessage message) {
        super.onPageError(maiaWebView, message);
        Map<String, Object> map = new HashMap<>();
        if (message != null && message.getPageInfo() != null) {
            map.put("errorMessage", message.getErrorType() +"|"+ message.getPageInfo().getPageUrl());
            EventTracker.trackEvent("openPageError", map);
        }
    }

    @Override
    public void onPageFinished(IMaiaWebView maiaWebView, PageMessage message) {
        super.onPageFinished(maiaWebView, message);
        Map<String, Object> map = new HashMap<>();
        // Time since onStart stamped opentime; e.g. opentime 1000 and now 1800 logs 800 ms.
        map.put("open_elapsed_time", System.currentTimeMillis() - PaySdk.opentime);
        EventTracker.trackEvent("openElapsedTime", map);
    }
}
