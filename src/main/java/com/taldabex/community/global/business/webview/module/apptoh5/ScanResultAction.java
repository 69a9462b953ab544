/*
 * Builds the parameter map for a scan result. It holds action "scanResult" and a nested entity map
 * whose only entry is the scannerTextKey string from the constructor.
 */
package com.taldabex.community.global.business.webview.module.apptoh5;

import com.taldabex.community.global.business.webview.module.apptoh5.base.QDWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class ScanResultAction extends QDWebBaseAction{

    private String scannerTextKey;


    public ScanResultAction(BridgeWebView webView, String scannerTextKey) {
        super(webView);
        this.scannerTextKey = scannerTextKey;
    }

    @Override
    public HashMap<String, Object> getParams() {

        HashMap<String,Object> params = new HashMap<>();
        params.put("action","scanResult");
        Map entity = new HashMap();
        // Stored unchanged, so a null scan text reaches the page as null.
        entity.put("scannerTextKey", scannerTextKey);
        params.put("entity",entity);
        return params;
    }
}
