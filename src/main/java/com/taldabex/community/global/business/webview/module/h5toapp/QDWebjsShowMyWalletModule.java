/*
 * Handles "jsShowMyWallet", a call that has no payload. It opens the wallet screen from the
 * module's context and never uses the bridge callback.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncNullModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsShowMyWalletModule extends QDWebQDBridgeFuncNullModule {
    @Override
    public void doAction(BridgeCallback callBack) {
        // 钱包
        PageNavigator.openWallet(mContext);
    }

    @Override
    public String getAction() {
        return "jsShowMyWallet";
    }
}
