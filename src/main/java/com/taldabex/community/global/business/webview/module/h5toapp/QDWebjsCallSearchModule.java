/*
 * Handles the payload-free "jsCallSearch" request by opening the empty search page through
 * PageNavigator with the inherited context; the bridge callback goes unused.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncNullModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsCallSearchModule extends QDWebQDBridgeFuncNullModule {

    @Override
    public void doAction(BridgeCallback callback) {
        PageNavigator.openSearchEmpty(mContext);
    }

    @Override
    public String getAction() {
        return "jsCallSearch";
    }
}
