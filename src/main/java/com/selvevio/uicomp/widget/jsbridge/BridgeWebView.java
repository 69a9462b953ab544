/*
 * Enables JavaScript, exposes a NativeBridge object to the page and installs its own page and
 * chrome clients. Page calls arrive through callNative and run the handler registered under that
 * name on the main thread; handler answers return through _handleResponse. App calls through
 * callHandler are queued until onPageFinished injects BRIDGE_JS, then sent through
 * _handleMessageFromNative, and the page's answers arrive through onResponse, matched by callback
 * id. Page events are forwarded to an optional WebViewListener.
 */
package com.selvevio.uicomp.widget.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that lets the page and the app call each other by handler name.
 * Once a page has loaded, it gets window.WebViewJavascriptBridge with
 * callHandler(name, data, callback) and registerHandler(name, function(data, respond)); the app
 * side has registerHandler and callHandler. Messages go through the JavaScript interface
 * "QDJSBridgeNative"; calls made before the page is ready wait for it.
 */
public class BridgeWebView extends WebView {

    public static final String NATIVE_NAME = "QDJSBridgeNative";

    /** Shows and hides a page's full-screen video. */
    public interface FullScreenListener {
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();
    }

    /**
     * Defines the page side. It returns at once if the bridge already exists, keys page callbacks
     * as js_cb_N, sends data that is not a string as JSON, answers null when no page handler has
     * the name, and fires WebViewJavascriptBridgeReady when done.
     */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0,n=window." + NATIVE_NAME + ";"
            + "function callHandler(name,data,cb){var id='';if(cb){id='js_cb_'+(++uid);callbacks[id]=cb;}"
            + "n.callNative(name,typeof data==='string'?data:JSON.stringify(data===undefined?null:data),id);}"
            + "function registerHandler(name,fn){handlers[name]=fn;}"
            + "function _handleResponse(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}"
            + "function _handleMessageFromNative(m){var h=handlers[m.handlerName];"
            + "var respond=function(d){if(m.callbackId)n.onResponse(m.callbackId,typeof d==='string'?d:JSON.stringify(d));};"
            + "if(h){h(m.data,respond);}else{respond(null);}}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,registerHandler:registerHandler,"
            + "_handleResponse:_handleResponse,_handleMessageFromNative:_handleMessageFromNative};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    /**
     * Handlers for page calls, looked up by name.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Callbacks waiting for the page's answer, keyed by java_cb_N ids.
     */
    private final Map<String, JsCallback> responseCallbacks = new HashMap<>();
    /**
     * Scripts from callHandler held while the bridge is not ready, in call order.
     */
    private final List<String> pendingMessages = new ArrayList<>();
    /**
     * Posts work from the JavaScript thread onto the main thread, where the maps and the view are
     * used.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private WebViewListener webViewListener;
    private FullScreenListener fullScreenListener;
    /**
     * False from onPageStarted until onPageFinished injects the script, so calls made during a
     * load wait.
     */
    private boolean bridgeReady;
    /**
     * Counts up, so each callback id within this view is new.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient());
        setWebChromeClient(new BridgeChromeClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored. The same name again replaces the earlier handler.
        if (handler != null) handlers.put(handlerName, handler);
    }

    /** Answers the page's calls to names that nothing registered. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void setWebViewListener(WebViewListener listener) {
        webViewListener = listener;
    }

    public void setOnWebviewVideoFullScreenListener(FullScreenListener listener) {
        fullScreenListener = listener;
    }

    /** Calls the page's handler of that name; its answer goes to callback. */
    public void callHandler(String handlerName, String data, JsCallback callback) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                // For example, the first call with a callback gets java_cb_1 and the next gets
                // java_cb_2.
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
            // The message is written as a JSON object literal directly into the script, so data
            // travels as a JSON string value.
            String script = "WebViewJavascriptBridge._handleMessageFromNative(" + message + ");";
            if (bridgeReady) {
                evaluateJavascript(script, null);
            } else {
                pendingMessages.add(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set before the flush, so a handler that calls back during it is sent at once
     * instead of being queued.
     */
    private void onBridgeInjected() {
        bridgeReady = true;
        for (String script : pendingMessages) {
            evaluateJavascript(script, null);
        }
        pendingMessages.clear();
    }

    /** What the page calls; runs on the WebView's JavaScript thread, so work moves to the main thread. */
    private class NativeBridge {

        @JavascriptInterface
        public void callNative(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    // Names with no registered handler fall back to defaultHandler. When that is
                    // null too, the call is dropped.
                    if (handler == null) handler = defaultHandler;
                    if (handler == null) return;
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String result) {
                            // The page sends an empty id when it passed no callback, so nothing is
                            // answered then.
                            if (callbackId == null || callbackId.isEmpty()) return;
                            // quote turns both values into JavaScript string literals, and a null
                            // result is sent as an empty string.
                            evaluateJavascript("WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId)
                                    + "," + JSONObject.quote(result == null ? "" : result) + ");", null);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void onResponse(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Removing the entry makes each callback run at most once.
                    JsCallback callback = responseCallbacks.remove(callbackId);
                    if (callback != null) callback.onCallBack(data);
                }
            });
        }
    }

    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Calls made while the new page loads are queued until its script is injected.
            bridgeReady = false;
            if (webViewListener != null) webViewListener.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The bridge script is evaluated before the queued scripts that onBridgeInjected
            // sends, so WebViewJavascriptBridge exists when they run.
            view.evaluateJavascript(BRIDGE_JS, null);
            onBridgeInjected();
            if (webViewListener != null) webViewListener.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) return false;
            // Hands a tel: link to the listener and stops the load. For example, tel:100 becomes
            // 100.
            if (url.startsWith("tel:")) {
                if (webViewListener != null) webViewListener.onTelCall(view, url.substring("tel:".length()));
                return true;
            }
            // Without a listener, every other URL loads in this view.
            return webViewListener != null && webViewListener.onShouldOverrideListen(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (webViewListener != null) webViewListener.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (webViewListener != null) webViewListener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class BridgeChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webViewListener != null) webViewListener.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webViewListener != null) webViewListener.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Without a full-screen listener, the page is told at once that the custom view is
            // hidden.
            if (fullScreenListener != null) {
                fullScreenListener.onShowCustomView(view, callback);
            } else {
                callback.onCustomViewHidden();
            }
        }

        @Override
        public void onHideCustomView() {
            if (fullScreenListener != null) fullScreenListener.onHideCustomView();
        }
    }
}
