package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncNullModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * Handles "jsToolCloseWebPage", which has no payload. It asks the attached webActionListener to
 * close the page and does nothing when no listener is set.
 */
public class QDWebjsToolCloseWebPageModule extends QDWebQDBridgeFuncNullModule {
    @Override
    public void doAction(BridgeCallback callBack) {
        if (webActionListener != null) {
            webActionListener.onClose();
        }
    }

    @Override
    public String getAction() {
        return "jsToolCloseWebPage";
    }
}
