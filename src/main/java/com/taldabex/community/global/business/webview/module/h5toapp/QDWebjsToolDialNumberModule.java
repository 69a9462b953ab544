/*
 * Handles "jsToolDialNumber" by passing the WebCallEntity's dial number to
 * PageNavigator.callPhone. The bridge callback is not used.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.entity.WebCallEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsToolDialNumberModule extends QDWebQDBridgeFuncModule<WebCallEntity> {
    public QDWebjsToolDialNumberModule() {
        super(WebCallEntity.class);
    }

    @Override
    public void doAction(WebCallEntity entity, BridgeCallback callBack) {
        // mContext has to be an Activity for this cast. Any other Context throws
        // ClassCastException before any number is dialled.
        PageNavigator.callPhone(
                (Activity) mContext,
                entity.getkQDDialNum());
    }

    @Override
    public String getAction() {
        return "jsToolDialNumber";
    }
}
