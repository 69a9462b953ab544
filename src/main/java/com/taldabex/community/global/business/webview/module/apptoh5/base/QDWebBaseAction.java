/*
 * Base for messages the app pushes into the page: a subclass supplies a parameter map, and
 * sendAction serializes it to JSON with fastjson and passes it to the web view's "webviewCallback"
 * handler.
 */
package com.taldabex.community.global.business.webview.module.apptoh5.base;

import com.alibaba.fastjson.JSON;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.selvevio.uicomp.widget.jsbridge.JsCallback;

import java.util.HashMap;

public abstract class QDWebBaseAction {

    private BridgeWebView webView;

    public QDWebBaseAction(BridgeWebView webView){
        this.webView = webView;
    }

    //向h5发送消息
    public void sendAction(){

        webView.callHandler("webviewCallback", JSON.toJSONString(getParams()), new JsCallback() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * Called on each sendAction, so the map reflects state at send time.
     */
    public abstract HashMap<String,Object> getParams();

}
