package com.selvevio.uicomp.widget.jsbridge;

/**
 * The page's answer to a BridgeWebView.callHandler call.
 */
public interface JsCallback {

    void onCallBack(String data);
}
