/*
 * Handles the payload-free "jsGetCurrentLocation" request by calling the inherited listener's
 * onGetLocatioin; nothing is done when no listener is set, and the bridge callback is unused.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncNullModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * H5获取app定位信息
 */

public class QDWebjsGetCurrentLocationModule extends QDWebQDBridgeFuncNullModule {


    @Override
    public void doAction(BridgeCallback callback) {
        if (webActionListener != null) {
            webActionListener.onGetLocatioin();
        }
    }

    @Override
    public String getAction() {
        return "jsGetCurrentLocation";
    }
}
