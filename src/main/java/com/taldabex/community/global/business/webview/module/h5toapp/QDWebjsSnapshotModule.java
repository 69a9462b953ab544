package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.entity.WebImageTypeEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * Handles "jsSnapshot" by taking the image type from a WebImageTypeEntity. It asks the attached
 * webActionListener to take a snapshot of that type.
 */
public class QDWebjsSnapshotModule extends QDWebQDBridgeFuncModule<WebImageTypeEntity> {
    public QDWebjsSnapshotModule() {
        super(WebImageTypeEntity.class);
    }

    @Override
    public void doAction(WebImageTypeEntity entity, BridgeCallback callBack) {
        // The snapshot is requested only when a listener has been set, and otherwise nothing
        // happens.
        if (webActionListener != null) {
            webActionListener.onSnapshot(entity.getImageType());
        }
    }

    @Override
    public String getAction() {
        return "jsSnapshot";
    }
}
