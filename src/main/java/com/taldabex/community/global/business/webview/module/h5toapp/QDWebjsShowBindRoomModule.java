/*
 * Handles the payload-free "jsShowBindRoom" request by opening the add-house screen through
 * PageNavigator with the inherited context; the bridge callback is never answered.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncNullModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 通知app跳转绑定房产操作
 */

public class QDWebjsShowBindRoomModule extends QDWebQDBridgeFuncNullModule {


    @Override
    public void doAction(BridgeCallback callback) {
        PageNavigator.openHouseAdd(mContext);
    }

    @Override
    public String getAction() {
        return "jsShowBindRoom";
    }
}
