/*
 * Builds, through getParams, the map handed to the page: "action" names the call being answered
 * and "entity" carries the app-info bean unchanged.
 */
package com.taldabex.community.global.business.webview.module.apptoh5;

import com.taldabex.community.global.business.webview.module.apptoh5.base.QDWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.taldabex.community.global.business.webview.bean.AppInfoCallBackBean;
import java.util.HashMap;

/**
 * Answers the page's jsAppInfo call with the device, platform, channel and device id.
 */
public class AppInfoResultAction extends QDWebBaseAction {

    /**
     * Stored as given at construction; it may be null, and a null bean is then put into the map as
     * is.
     */
    private AppInfoCallBackBean entity;

    public AppInfoResultAction(BridgeWebView webView, AppInfoCallBackBean entity) {
        super(webView);
        this.entity = entity;
    }

    @Override
    public HashMap<String, Object> getParams() {
        // A new map is built on each call, so editing one returned map never changes a later one.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "jsAppInfo");
        params.put("entity", entity);
        return params;
    }
}
