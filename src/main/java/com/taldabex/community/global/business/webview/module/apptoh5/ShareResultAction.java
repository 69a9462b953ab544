/*
 * Builds the parameter map for a share result. It holds action "shareResult" and a nested entity
 * map with the share type and result strings as given.
 */
package com.taldabex.community.global.business.webview.module.apptoh5;

import com.taldabex.community.global.business.webview.module.apptoh5.base.QDWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class ShareResultAction extends QDWebBaseAction {




    /**
     * String codes that callers can pass as shareResult: "0" for fail and "1" for success.
     */
    public static String ResultFail = "0";
    public static String ResultSuccess = "1";

    private String shareType;
    private String shareResult;
    public ShareResultAction(BridgeWebView webView,String shareType,String shareResult) {
        super(webView);

        // The fields are assigned in the reverse of the parameter order, which has no effect on
        // the result.
        this.shareResult= shareResult;
        this.shareType = shareType;
    }

    @Override
    public HashMap<String, Object> getParams() {

        HashMap<String,Object> params = new HashMap<>();
        params.put("action","shareResult");
        Map entity = new HashMap();
        entity.put("shareType",shareType);
        entity.put("shareResult",shareResult);
        params.put("entity",entity);

        return params;
    }
}
