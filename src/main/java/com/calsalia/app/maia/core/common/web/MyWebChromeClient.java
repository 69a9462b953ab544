/*
 * Connects a page's file input to the system picker. onShowFileChooser stores the page's callback
 * and starts the picker's intent for a result. The hosting activity must pass its onActivityResult
 * here so that the picked uris reach the page, or null when nothing was picked. Only one request
 * is pending at a time.
 */
package com.calsalia.app.maia.core.common.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the web screens: a page's file input opens the system picker, and the picked
 * file goes back to the page when the screen hands on its onActivityResult.
 */
public class MyWebChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_CHOOSER = 0x5a1;

    private final Activity activity;
    private final WebView webView;
    private ValueCallback<Uri[]> filePathCallback;

    public MyWebChromeClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // An earlier request still pending is answered with null first, so it is ended before this
        // one replaces it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // No app can handle the picker intent. Clearing the callback and returning false tells
            // WebView that this client will not call it.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests, and results with no pending chooser, are ignored, so the
        // screen can forward every result here.
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        // Cleared so that a late or repeated result is not delivered twice.
        filePathCallback = null;
    }

    public WebView getWebView() {
        return webView;
    }
}
