package com.selvevio.uicomp.widget.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Page events of a BridgeWebView; override the ones needed.
 */
public abstract class WebViewListener {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** A "tel:" link was opened; phone is the number after "tel:". */
    public void onTelCall(WebView view, String phone) {
    }

    /** Whether the app handles this url itself, so the page doesn't load it. */
    public boolean onShouldOverrideListen(String url) {
        return false;
    }
}
