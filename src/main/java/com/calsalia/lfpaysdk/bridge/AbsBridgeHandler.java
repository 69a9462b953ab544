/*
 * Provides a base for page-bridge handlers. handler() rejects null messages and passes the rest to
 * the subclass's handleMessage. The page-lifecycle callbacks get default bodies that only log or
 * do nothing. saveValue and notifyValue let subclasses store and publish values through the shared
 * EventCenter singleton.
 */
package com.calsalia.lfpaysdk.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.stetho.common.LogUtil;
import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.entity.PageMessage;
import com.calsalia.app.maia.base.entity.ResultMessage;
import com.calsalia.app.maia.webkit.IPageBridgehandler;
import com.calsalia.app.maia.webkit.Message;
import com.calsalia.lfpaysdk.core.EventCenter;

public abstract class AbsBridgeHandler implements IPageBridgehandler {


    /**
     * 值非空时才保存
     */
    public void saveValue(String key, String value) {
        // Null or empty values are dropped, so a key already stored keeps its previous value.
        if (!TextUtils.isEmpty(value)) {
            EventCenter.getInstance().putValue(key, value);
        }
    }

    public void notifyValue(String key, String value) {
        // Unlike saveValue, this forwards empty or null values as well.
        EventCenter.getInstance().notifyValue(key, value);
    }

    @Override
    public boolean handler(Message message) {
        // A null message is logged and reported as unhandled, so handleMessage never receives
        // null.
        if (null == message) {
            LogUtil.e("AbsBridgeHandler", "message is null.");
            return false;
        }
        return handleMessage(message);
    }

    /**
     * The subclass's return value becomes the result of handler().
     */
    public abstract boolean handleMessage(Message message);

    @Override
    public void onPageError(IMaiaWebView view, PageMessage info) {
        // The five listed error types log the same error line; any other type gets only the debug
        // line below. These branches also require getPageInfo() to be non-null.
        switch (info.getErrorType()) {
            case lost:
                LogUtil.e("AbsBridgeHandler", info.getErrorType() + "|" + info.getErrorType().getType() + "|" + info.getPageInfo().getCode());
                break;
            case timeout:
                LogUtil.e("AbsBridgeHandler", info.getErrorType() + "|" + info.getErrorType().getType() + "|" + info.getPageInfo().getCode());
                break;
            case unknown:
                LogUtil.e("AbsBridgeHandler", info.getErrorType() + "|" + info.getErrorType().getType() + "|" + info.getPageInfo().getCode());
                break;
            case noAccess:
                LogUtil.e("AbsBridgeHandler", info.getErrorType() + "|" + info.getErrorType().getType() + "|" + info.getPageInfo().getCode());
                break;
            case service:
                LogUtil.e("AbsBridgeHandler", info.getErrorType() + "|" + info.getErrorType().getType() + "|" + info.getPageInfo().getCode());
                break;
            default:
                break;
        }
        // This serialises the whole message with fastjson for every error type, after the switch.
        LogUtil.d("AbsBridgeHandler", "############" + JSON.toJSONString(info) + "|" + info.getErrorType() + "|" + info.getErrorType().getType());
    }

    @Override
    public void onPageFinished(IMaiaWebView view, PageMessage message) {
        LogUtil.d("AbsBridgeHandler", "onPageFinished");
    }

    @Override
    public void onPageProgress(IMaiaWebView view, PageMessage message) {
        LogUtil.d("AbsBridgeHandler", "onPageProgress");
    }

    @Override
    public void onPageStarted(IMaiaWebView view, PageMessage message) {
        LogUtil.d("AbsBridgeHandler", "onPageStarted");
    }

    @Override
    public void onPageTimer(IMaiaWebView view, PageMessage info) {
        // Only the slow type logs at error level, and it uses android.util.Log instead of LogUtil.
        switch (info.getErrorType()) {
            case slow:
                Log.e("AbsBridgeHandler", info.getErrorType() + "|" + info.getErrorType().getType() + "|" + info.getPageInfo().getCode());
                break;
            default:
                break;
        }
        LogUtil.d("AbsBridgeHandler", "############" + JSON.toJSONString(info));
    }

    @Override
    public void onPageUrl(IMaiaWebView webView, PageMessage info) {
        LogUtil.d("AbsBridgeHandler", "onPageUrl");
    }

    @Override
    public void onRegister(Activity activity, IMaiaWebView webView) {
        LogUtil.d("AbsBridgeHandler", "onRegister");
    }

    @Override
    public void onResult(ResultMessage message) {
        LogUtil.d("AbsBridgeHandler", "onResult");
    }

    /**
     * This is left as a no-op, so subclasses override it if they need stop handling.
     */
    @Override
    public void onStop(Activity activity, IMaiaWebView webView) {
    }

    @Override
    public void onUnRegister(Activity activity, IMaiaWebView webView) {
    }

}
