/*
 * Builds the map that reports a menu tap: "action" is "menuClick" and "entity" is the tapped
 * entry's bean.
 */
package com.taldabex.community.global.business.webview.module.apptoh5;

import com.taldabex.community.global.business.webview.module.apptoh5.base.QDWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.taldabex.community.global.business.webview.bean.WebMenuBean;
import java.util.HashMap;

/**
 * Tells the page which of its title-bar menu entries was tapped.
 */
public class MenuClickAction extends QDWebBaseAction {

    /**
     * The tapped entry, passed in at construction and put into each map as the same object.
     */
    private WebMenuBean entity;

    public MenuClickAction(BridgeWebView webView, WebMenuBean entity) {
        super(webView);
        this.entity = entity;
    }

    @Override
    public HashMap<String, Object> getParams() {
        // A new map each time, so the two keys are always present and nothing else is.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "menuClick");
        params.put("entity", entity);
        return params;
    }
}
