/*
 * Stand-in for the core of the cashier (payment) SDK, which is not in the sources: it keeps what
 * the app and the cashier bridge set (key, environment, open type, callbacks) and records the
 * cashier pages asked for, but it opens no cashier and takes no payment. Billing answers unpaid:
 * the pay listener hears of a payment only through the cashier bridge's /payFinish call.
 */
package com.calsalia.lfpaysdk.core;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.lfpaysdk.PayFinishCallBack;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private String sdkKey;
    private String env;
    private int openType;
    private String payFinishCallback;
    private PayFinishCallBack payListener;
    private final List<String> openedCashiers = new ArrayList<>();
    private String preloadedUrl;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    /** The WeChat app id the SDK was initialised with (its key). */
    public String getWxAppId() {
        return sdkKey;
    }

    public String getEnv() {
        return env;
    }

    public int getOpenType() {
        return openType;
    }

    public void setPayFinishCallback(String payFinishCallback) {
        this.payFinishCallback = payFinishCallback;
    }

    public String getPayFinishCallback() {
        return payFinishCallback;
    }

    public void setPayFinish(PayFinishCallBack payListener) {
        this.payListener = payListener;
    }

    public PayFinishCallBack getPayListener() {
        return payListener;
    }

    /** Records the cashier asked for; no page opens and nothing is paid. */
    public void openCashier(Activity activity, String param, String title, String env, int openType) {
        this.env = env;
        this.openType = openType;
        openedCashiers.add(param);
    }

    public List<String> getOpenedCashiers() {
        return openedCashiers;
    }

    public void preload(FragmentActivity activity, String url) {
        preloadedUrl = url;
    }

    public String getPreloadedUrl() {
        return preloadedUrl;
    }

    public void registerAppToWeixin(Context context) {
        if (sdkKey == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, sdkKey, true);
        api.registerApp(sdkKey);
    }
}
