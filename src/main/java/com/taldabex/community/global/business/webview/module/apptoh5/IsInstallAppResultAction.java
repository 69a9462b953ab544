/*
 * Builds a flat parameter map that reports whether an app is installed. It holds the action name,
 * the app type code and the install flag, with no nested entity. The keys are used exactly as
 * written, so editing them changes the message the page receives.
 */
package com.taldabex.community.global.business.webview.module.apptoh5;

import com.taldabex.community.global.business.webview.module.apptoh5.base.QDWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;

public class IsInstallAppResultAction extends QDWebBaseAction {

    private Integer appNameType;
    private Boolean  isInstall;

    public IsInstallAppResultAction(BridgeWebView webView,Integer appNameType,Boolean isInstall) {
        super(webView);
        this.appNameType = appNameType;
        this.isInstall =  isInstall;
    }


    @Override
    public HashMap<String, Object> getParams() {

        HashMap<String,Object> params = new HashMap<>();
        params.put("action","jsIsIntallApp");
        params.put("appNameType",appNameType);
        // The boxed flag is stored as is, so a null isInstall goes into the map as null.
        params.put("isIntall",isInstall);
        return params;
    }
}
