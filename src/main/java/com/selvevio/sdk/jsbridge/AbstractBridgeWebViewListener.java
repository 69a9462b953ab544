/*
 * Implements every BridgeWebViewListener callback with an empty body, so a subclass overrides only
 * the events it needs. BridgeWebView.setWebViewListener forwards page start and finish, progress,
 * title, errors, tel calls and url loads; it has no route to the two icon callbacks.
 */
package com.selvevio.sdk.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * BridgeWebViewListener with every event ignored; override the ones needed.
 */
public abstract class AbstractBridgeWebViewListener implements BridgeWebViewListener {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    /**
     * BridgeWebView calls this from its url-override hook, whose answer is always false whatever
     * happens here.
     */
    @Override
    public void onLoadUrl(WebView view, String url) {
    }

    @Override
    public void onTelCall(WebView view, String url) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
