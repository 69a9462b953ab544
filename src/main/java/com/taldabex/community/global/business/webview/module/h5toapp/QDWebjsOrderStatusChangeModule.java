/*
 * Handles "jsOrderStatusChange" by converting the page's WebOrderEntity into a broadcast with
 * action "mine.shoporder.refresh.order" that carries the order code.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.content.Intent;

import com.taldabex.community.global.business.webview.entity.WebOrderEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsOrderStatusChangeModule extends QDWebQDBridgeFuncModule<WebOrderEntity> {

    public QDWebjsOrderStatusChangeModule() {
        super(WebOrderEntity.class);
    }

    @Override
    public void doAction(WebOrderEntity webOrderEntity, BridgeCallback callback) {
        Intent intent = new Intent("mine.shoporder.refresh.order");
        // The extra key matches the one the delete-order module uses, so a receiver can read the
        // code from both broadcasts the same way.
        intent.putExtra("orderCode", webOrderEntity.getOrderCode());
        mContext.sendBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "jsOrderStatusChange";
    }
}
