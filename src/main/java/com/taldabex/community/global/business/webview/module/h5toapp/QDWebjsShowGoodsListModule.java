/*
 * Handles "jsShowGoodsList" by opening a goods list by SKU through PageNavigator, passing the SKU
 * id items from the page's WebGoodsEntity.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.entity.WebGoodsEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 展示商品
 */

public class QDWebjsShowGoodsListModule extends QDWebQDBridgeFuncModule<WebGoodsEntity> {

    public QDWebjsShowGoodsListModule() {
        super(WebGoodsEntity.class);
    }

    @Override
    public void doAction(WebGoodsEntity webGoodsEntity, BridgeCallback bridgeCallBack) {
        // Unlike the activity list, which uses id and title, this path reads only the SKU items.
        PageNavigator.openGoodsListBySku(mContext, webGoodsEntity.getSkuIdItems());
    }

    @Override
    public String getAction() {
        return "jsShowGoodsList";
    }
}
