/*
 * Keeps, in one process-wide instance, the WebViewClient and WebChromeClient the app sets for
 * bridge pages, once for the platform WebView and once for the X5 web view types of
 * com.tencent.smtt.sdk. Each setter only replaces its field, so a later call overwrites an earlier
 * one, and null is stored as given.
 */
package com.calsalia.app.maia.webkit.common;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * The web view and chrome clients the app sets for bridge pages (null: the bridge's own).
 */
public class BridgeClientProvider {
    /**
     * Built when the class loads, so getInstance needs no lock and never returns null.
     */
    private static final BridgeClientProvider INSTANCE = new BridgeClientProvider();
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private com.tencent.smtt.sdk.WebViewClient x5WebViewClient;
    private com.tencent.smtt.sdk.WebChromeClient x5WebChromeClient;

    public static BridgeClientProvider getInstance() {
        return INSTANCE;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public void setX5WebViewClient(com.tencent.smtt.sdk.WebViewClient client) {
        x5WebViewClient = client;
    }

    public void setX5WebChromeClient(com.tencent.smtt.sdk.WebChromeClient client) {
        x5WebChromeClient = client;
    }
}
