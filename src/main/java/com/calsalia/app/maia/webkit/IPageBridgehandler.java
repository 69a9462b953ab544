/*
 * Extends the bridge handler with callbacks that take the hosting Activity and IMaiaWebView for
 * its register, start, stop and unregister steps. Page events such as start, progress, finish,
 * error, timer and url come with the web view and a PageMessage.
 */
package com.calsalia.app.maia.webkit;

import android.app.Activity;

import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.entity.PageMessage;
import com.calsalia.app.maia.base.entity.ResultMessage;

/**
 * A bridge handler that also follows the life of the page it serves.
 */
public interface IPageBridgehandler extends IBridgehandler {
    void onRegister(Activity activity, IMaiaWebView webView);

    void onStart(Activity activity, IMaiaWebView webView);

    void onStop(Activity activity, IMaiaWebView webView);

    void onUnRegister(Activity activity, IMaiaWebView webView);

    void onPageStarted(IMaiaWebView view, PageMessage message);

    void onPageProgress(IMaiaWebView view, PageMessage message);

    void onPageFinished(IMaiaWebView view, PageMessage message);

    void onPageError(IMaiaWebView view, PageMessage message);

    void onPageTimer(IMaiaWebView view, PageMessage message);

    void onPageUrl(IMaiaWebView view, PageMessage message);

    /**
     * The only callback that gets neither activity nor web view, just a ResultMessage.
     */
    void onResult(ResultMessage message);
}
