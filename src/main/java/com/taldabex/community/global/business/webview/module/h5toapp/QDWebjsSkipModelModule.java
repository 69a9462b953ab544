package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.entity.WebSkipModelEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * Handles "jsSkipModel" by reading the skip value from a WebSkipModelEntity. It passes that value
 * to the attached webActionListener through onSkipModel.
 */
public class QDWebjsSkipModelModule extends QDWebQDBridgeFuncModule<WebSkipModelEntity> {
    public QDWebjsSkipModelModule() {
        super(WebSkipModelEntity.class);
    }

    @Override
    public void doAction(WebSkipModelEntity entity, BridgeCallback callBack) {
        // With no listener attached, the skip request is dropped quietly and the callback is never
        // used.
        if (webActionListener != null) {
            webActionListener.onSkipModel(entity.getSkip());
        }
    }

    @Override
    public String getAction() {
        return "jsSkipModel";
    }
}
