/*
 * Handles "jsShowGoodsDetail" by opening the goods detail screen through PageNavigator for the id
 * in the page's WebGoodsEntity.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.entity.WebGoodsEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 展示商品
 */

public class QDWebjsShowGoodsDetailModule extends QDWebQDBridgeFuncModule<WebGoodsEntity> {

    public QDWebjsShowGoodsDetailModule() {
        super(WebGoodsEntity.class);
    }

    @Override
    public void doAction(WebGoodsEntity webGoodsEntity, BridgeCallback bridgeCallBack) {
        // The third argument is always true for requests coming from the page.
        PageNavigator.openGoodsDetail(mContext, webGoodsEntity.getId(), true);
    }

    @Override
    public String getAction() {
        return "jsShowGoodsDetail";
    }
}
