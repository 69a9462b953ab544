/*
 * Builds the map that answers the page's image request: "action" is "imageFromApp" and "entity"
 * holds the callback bean with the images.
 */
package com.taldabex.community.global.business.webview.module.apptoh5;

import com.taldabex.community.global.business.webview.module.apptoh5.base.QDWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.taldabex.community.global.business.webview.bean.ImageCallbackBean;
import java.util.HashMap;

/**
 * Hands the page the images it asked for, as uploaded addresses, Base64 text or both.
 */
public class ImageResultAction extends QDWebBaseAction {

    /**
     * Set once in the constructor and placed in every map getParams returns, unchanged and not
     * copied.
     */
    private ImageCallbackBean entity;

    public ImageResultAction(BridgeWebView webView, ImageCallbackBean entity) {
        super(webView);
        this.entity = entity;
    }

    @Override
    public HashMap<String, Object> getParams() {
        // Each call returns a fresh map, so callers may add keys without affecting later calls.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "imageFromApp");
        params.put("entity", entity);
        return params;
    }
}
