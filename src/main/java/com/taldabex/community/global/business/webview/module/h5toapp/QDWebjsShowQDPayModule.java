/*
 * Handles "jsShowQDPay" by reading the order id, shouldPay value and pay business type from a
 * WebPayEntity. It then opens the payment checkout screen through PageNavigator, and the callback
 * is not used.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.entity.WebPayEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsShowQDPayModule extends QDWebQDBridgeFuncModule<WebPayEntity> {
    public QDWebjsShowQDPayModule() {
        super(WebPayEntity.class);
    }

    @Override
    public void doAction(WebPayEntity entity, BridgeCallback callBack) {
        // mContext is cast to Activity, so the module must be attached to an Activity context, or
        // this line throws ClassCastException. The constant 100 is passed as the last argument as
        // is.
        PageNavigator.openPayCheckStand(
                (Activity) mContext,
                entity.getOrderId(),
                entity.getShouldPay(),
                entity.getPayBusinessType(),
                100);
    }

    @Override
    public String getAction() {
        return "jsShowQDPay";
    }
}
