/*
 * Adapts this package's BridgeHandler, CallBackFunction and BridgeWebViewListener to the parent
 * web view's own types. Each public method wraps its argument in an anonymous adapter that
 * forwards calls one to one, then passes it to the parent's overload. Because the wrapper has the
 * parent's type, overload resolution picks the parent method and not the method itself. Null stays
 * null, so passing null reaches the parent unchanged.
 */
package com.selvevio.sdk.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.selvevio.uicomp.widget.jsbridge.JsCallback;
import com.selvevio.uicomp.widget.jsbridge.WebViewListener;

/**
 * The page bridge web view of com.selvevio.uicomp.widget.jsbridge under this package's handler,
 * callback and listener types, for the older web screens.
 */
public class BridgeWebView extends com.selvevio.uicomp.widget.jsbridge.BridgeWebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call makes a new wrapper, so registering the same handler twice gives two distinct
     * objects.
     */
    private static com.selvevio.uicomp.widget.jsbridge.BridgeHandler wrap(final BridgeHandler handler) {
        return handler == null ? null : new com.selvevio.uicomp.widget.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final com.selvevio.uicomp.widget.jsbridge.CallBackFunction function) {
                // The page's callback is wrapped in this package's CallBackFunction, and the
                // result string passes through unchanged.
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String result) {
                        function.onCallBack(result);
                    }
                });
            }
        };
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        registerHandler(handlerName, wrap(handler));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        setDefaultHandler(wrap(handler));
    }

    public void callHandler(String handlerName, String data, final CallBackFunction callback) {
        // The conditional expression has type JsCallback, so this goes to the parent overload even
        // when callback is null.
        callHandler(handlerName, data, callback == null ? null : new JsCallback() {
            @Override
            public void onCallBack(String result) {
                callback.onCallBack(result);
            }
        });
    }

    public void setWebViewListener(final BridgeWebViewListener listener) {
        setWebViewListener(listener == null ? null : new WebViewListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(view, url);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                listener.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }

            // The parent's phone argument arrives as the listener's url parameter.
            @Override
            public void onTelCall(WebView view, String phone) {
                listener.onTelCall(view, phone);
            }

            @Override
            public boolean onShouldOverrideListen(String url) {
                // The listener gets this bridge view rather than the view passed in, and the
                // adapter answers false without asking it.
                listener.onLoadUrl(BridgeWebView.this, url);
                return false;
            }
        });
    }
}
