/*
 * Handles the "jsCallLogin" request from the page, which carries no payload, by opening the login
 * screen through PageNavigator with the inherited context and both boolean flags set to true.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncNullModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 通知app调起登录功能接口
 */

public class QDWebjsCallLoginModule extends QDWebQDBridgeFuncNullModule {


    @Override
    public void doAction(BridgeCallback callback) {
        PageNavigator.openLoginActivity(mContext,true,true);
    }

    @Override
    public String getAction() {
        return "jsCallLogin";
    }
}
