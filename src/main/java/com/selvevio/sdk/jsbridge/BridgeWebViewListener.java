/*
 * Receives WebView events: page start and finish, URL loads, telephone links, load progress,
 * title, icon, touch-icon URL and load errors. Each method gets the WebView that raised the event.
 */
package com.selvevio.sdk.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface BridgeWebViewListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onLoadUrl(WebView view, String url);

    void onTelCall(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);

    void onReceivedIcon(WebView view, Bitmap icon);

    void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
