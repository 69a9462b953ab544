/*
 * Builds the parameter map for an error message sent to the page through the bridge web view. The
 * map has action "result" and a nested entity map that holds the error code and a message.
 */
package com.taldabex.community.global.business.webview.module.apptoh5;

import com.taldabex.community.global.business.webview.module.apptoh5.base.QDWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;


public class ErrorAction extends QDWebBaseAction {

    private String errorCode;
    private String msg;


    public ErrorAction(BridgeWebView webView,String errorCode,String msg) {
        super(webView);
        this.errorCode = errorCode;
        this.msg = msg;
    }


    @Override
    public HashMap<String, Object> getParams() {

        HashMap<String,Object> params = new HashMap<>();
        params.put("action","result");
        Map entity = new HashMap();
        entity.put("errorCode", errorCode);
        // A null msg is replaced with "error", so the entity always carries a message; an
        // errorCode of null is stored as null.
        entity.put("msg",msg==null?"error":msg);
        params.put("entity",entity);
        return params;
    }
}
