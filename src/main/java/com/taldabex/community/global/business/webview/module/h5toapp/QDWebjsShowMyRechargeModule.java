/*
 * Handles "jsShowMyRecharge", a call that has no payload. It opens the charge-wallet screen from
 * the module's context, and the bridge callback stays unused.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncNullModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsShowMyRechargeModule extends QDWebQDBridgeFuncNullModule {
    @Override
    public void doAction(BridgeCallback callBack) {
        // 充值
        PageNavigator.openChargeWallet(mContext);
    }

    @Override
    public String getAction() {
        return "jsShowMyRecharge";
    }
}
