/*
 * Handles the page's "jsAppInfo" request, which takes no payload, by forwarding it to the
 * inherited action listener's onGetAppInfo.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncNullModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * js获取app信息
 */

public class QDWebjsAppInfoModule extends QDWebQDBridgeFuncNullModule {


    @Override
    public void doAction(BridgeCallback callback) {
        // Nothing happens when no listener is attached.
        if (webActionListener != null) {
            webActionListener.onGetAppInfo();
        }
    }

    @Override
    public String getAction() {
        return "jsAppInfo";
    }
}
