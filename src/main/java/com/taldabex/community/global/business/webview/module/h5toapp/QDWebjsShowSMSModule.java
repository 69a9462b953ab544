/*
 * Handles "jsShowSMS" by reading a message body and the recipient mobiles from a WebSMSEntity. It
 * hands both to PageNavigator.sendSms without checking them first.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.entity.WebSMSEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsShowSMSModule extends QDWebQDBridgeFuncModule<WebSMSEntity> {
    public QDWebjsShowSMSModule() {
        super(WebSMSEntity.class);
    }

    @Override
    public void doAction(WebSMSEntity entity, BridgeCallback callBack) {
        // The cast requires mContext to be an Activity. Any other Context makes this call throw
        // ClassCastException before anything is sent.
        PageNavigator.sendSms(
                (Activity) mContext,
                entity.getBody(),
                entity.getMobiles());
    }

    @Override
    public String getAction() {
        return "jsShowSMS";
    }
}
