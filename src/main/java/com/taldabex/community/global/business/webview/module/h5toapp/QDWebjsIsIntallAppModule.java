/*
 * Handles "jsIsIntallApp" by reading a WebAppTypeEntity and forwarding its app-name type to the
 * inherited listener's onIsInstallApp; this module itself never answers through the bridge
 * callback.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.entity.WebAppTypeEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 是否安装指定app
 */
public class QDWebjsIsIntallAppModule extends QDWebQDBridgeFuncModule<WebAppTypeEntity> {

    public QDWebjsIsIntallAppModule() {
        super(WebAppTypeEntity.class);
    }

    @Override
    public void doAction(WebAppTypeEntity appTypeEntity, BridgeCallback callback) {
        // With no listener, the request is ignored.
        if (webActionListener != null) {
            webActionListener.onIsInstallApp(appTypeEntity.getAppNameType());
        }
    }

    @Override
    public String getAction() {
        return "jsIsIntallApp";
    }
}
