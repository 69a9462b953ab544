package com.taldabex.community.global.business.webview.module.apptoh5;

import com.taldabex.community.global.business.webview.module.apptoh5.base.QDWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;

/**
 * Tells the page that the user came back to it, so that it may refresh.
 */
public class AppBackH5Action extends QDWebBaseAction {

    public AppBackH5Action(BridgeWebView webView) {
        super(webView);
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "appBack");
        return params;
    }
}
