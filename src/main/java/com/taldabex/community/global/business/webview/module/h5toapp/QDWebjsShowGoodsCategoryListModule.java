/*
 * Handles "jsShowGoodsCategoryList" by opening the shop type list for the category id carried in
 * the page's WebGoodsCategoryEntity, using the inherited context.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.entity.WebGoodsCategoryEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 展示商品分类列表
 */

public class QDWebjsShowGoodsCategoryListModule extends QDWebQDBridgeFuncModule<WebGoodsCategoryEntity> {
    public QDWebjsShowGoodsCategoryListModule() {
        super(WebGoodsCategoryEntity.class);
    }

    @Override
    public void doAction(WebGoodsCategoryEntity webGoodsCategoryEntity, BridgeCallback bridgeCallBack) {
        // Only the category id is read from the payload; any other fields the page sends are
        // ignored here.
        PageNavigator.openShopTypeListById(mContext, webGoodsCategoryEntity.getCategoryId());
    }

    @Override
    public String getAction() {
        return "jsShowGoodsCategoryList";
    }
}
