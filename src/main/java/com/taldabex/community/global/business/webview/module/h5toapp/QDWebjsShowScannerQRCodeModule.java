/*
 * Handles "jsShowScannerQRCode" by opening the scanner screen through PageNavigator. It passes the
 * WebScanEntity's isGetReturnData flag, and the bridge callback is not used.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.entity.WebScanEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsShowScannerQRCodeModule extends QDWebQDBridgeFuncModule<WebScanEntity> {
    public QDWebjsShowScannerQRCodeModule() {
        super(WebScanEntity.class);
    }

    @Override
    public void doAction(WebScanEntity entity, BridgeCallback callBack) {
        // mContext must be an Activity for the cast to succeed. The fixed value 102 is passed as
        // the last argument to openScan.
        PageNavigator.openScan(
                (Activity) mContext,
                entity.getIsGetReturnData(),
                102);
    }

    @Override
    public String getAction() {
        return "jsShowScannerQRCode";
    }
}
