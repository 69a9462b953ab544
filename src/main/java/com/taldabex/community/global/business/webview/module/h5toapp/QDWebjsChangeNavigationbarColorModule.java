/*
 * Handles "jsChangeNavigationbarColor" by reading a WebNavColorEntity from the page's payload and
 * passing its color to the inherited listener's onChangeNavigationbarColor.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.entity.WebNavColorEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 动态修改导航栏颜色
 */

public class QDWebjsChangeNavigationbarColorModule extends QDWebQDBridgeFuncModule<WebNavColorEntity> {

    public QDWebjsChangeNavigationbarColorModule() {
        super(WebNavColorEntity.class);
    }

    @Override
    public void doAction(WebNavColorEntity navColorEntity, BridgeCallback callback) {
        // The request is skipped silently when no listener is attached, and the bridge callback is
        // never answered either way.
        if (webActionListener != null) {
            webActionListener.onChangeNavigationbarColor(navColorEntity.getColor());
        }
    }

    @Override
    public String getAction() {
        return "jsChangeNavigationbarColor";
    }
}
