/*
 * Registers one handler under HANDLER_NAME on the given view in the constructor. Each call the
 * page makes is parsed as JSON, and its action and params go to the subclass's doAction together
 * with a callback that answers the page. Data that fails to parse leaves both action and params
 * null, but doAction still runs.
 */
package com.selvevio.uicomp.widget.jsbridge;

import org.json.JSONObject;

/**
 * Takes the page's "qdBridge" calls, {"action": name, "p": params}, and hands each to doAction
 * with a callback that answers the page.
 */
public abstract class BaseBridgeManager {

    public static final String HANDLER_NAME = "qdBridge";

    /**
     * Subclasses use this view for their own calls to the page.
     */
    protected final BridgeWebView webView;

    public BaseBridgeManager(BridgeWebView webView) {
        this.webView = webView;
        webView.registerHandler(HANDLER_NAME, new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                String action = null;
                String params = null;
                try {
                    JSONObject message = new JSONObject(data);
                    action = message.optString("action", null);
                    Object p = message.opt("p");
                    // An object or array param becomes its JSON text and a string stays as it is.
                    // A missing param or a JSON null becomes null.
                    params = p == null || p == JSONObject.NULL ? null : p.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                doAction(action, params, new BridgeCallback() {
                    @Override
                    public void onCallBack(String result) {
                        // The function may be null, so answering is skipped then.
                        if (function != null) function.onCallBack(result);
                    }
                });
            }
        });
    }

    public abstract void doAction(String action, String p, BridgeCallback callback);
}
