/*
 * Handles "jsShowCamera" by reading a WebImageTypeEntity and passing its image count and image
 * type to the inherited listener's onSelectAlum.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.entity.WebImageTypeEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 调起系统相机和相册
 */

public class QDWebjsShowCameraModule extends QDWebQDBridgeFuncModule<WebImageTypeEntity> {

    public QDWebjsShowCameraModule() {
        super(WebImageTypeEntity.class);
    }

    @Override
    public void doAction(WebImageTypeEntity webImageTypeEntity, BridgeCallback bridgeCallBack) {
        // The request is dropped when no listener is attached, and this module never writes back
        // through the bridge callback.
        if (this.webActionListener != null) {
            this.webActionListener.onSelectAlum(webImageTypeEntity.getImageNum(), webImageTypeEntity.getImageType());
        }
    }

    @Override
    public String getAction() {
        return "jsShowCamera";
    }
}
