/*
 * Builds a flat parameter map for a WeiXin pay result. It holds action "weiXinPayResult" plus the
 * payType and code strings placed directly at the top level, with no nested entity. Nulls are
 * stored as given.
 */
package com.taldabex.community.global.business.webview.module.apptoh5;

import com.taldabex.community.global.business.webview.module.apptoh5.base.QDWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;

public class WeiXinPayResultAction extends QDWebBaseAction {

    private String payType;
    private String code;

    public WeiXinPayResultAction(BridgeWebView webView, String payType, String code) {
        super(webView);
        this.payType = payType;
        this.code = code;
    }


    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("action","weiXinPayResult");
        params.put("payType",payType);
        params.put("code",code);
        return params;
    }
}
