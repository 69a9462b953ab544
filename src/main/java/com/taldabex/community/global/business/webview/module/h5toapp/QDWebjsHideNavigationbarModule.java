/*
 * Handles "jsHideNavigationbar" by reading a WebNavTypeEntity and passing its alpha value to the
 * inherited listener's onHideNavigationbar.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.entity.WebNavTypeEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 隐藏导航栏
 */

public class QDWebjsHideNavigationbarModule extends QDWebQDBridgeFuncModule<WebNavTypeEntity> {

    public QDWebjsHideNavigationbarModule() {
        super(WebNavTypeEntity.class);
    }

    @Override
    public void doAction(WebNavTypeEntity navTypeEntity, BridgeCallback callback) {
        // The call is skipped when no listener is attached, and the bridge callback is never used.
        if (webActionListener != null) {
            webActionListener.onHideNavigationbar(navTypeEntity.getAlpha());
        }
    }

    @Override
    public String getAction() {
        return "jsHideNavigationbar";
    }
}
