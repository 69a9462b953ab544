/*
 * Handles "jsShowGoodsActivityList" by opening a goods list screen through PageNavigator with the
 * id and title taken from the page's WebGoodsEntity.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.entity.WebGoodsEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 展示商品活动列表
 */

public class QDWebjsShowGoodsActivityListModule extends QDWebQDBridgeFuncModule<WebGoodsEntity> {
    public QDWebjsShowGoodsActivityListModule() {
        super(WebGoodsEntity.class);
    }

    @Override
    public void doAction(WebGoodsEntity webGoodsEntity, BridgeCallback bridgeCallBack) {
        // The same WebGoodsEntity type also feeds the goods detail and goods list modules, each of
        // which reads different fields.
        PageNavigator.openGoodsListWithTitle(mContext, webGoodsEntity.getId(), webGoodsEntity.getTitle());
    }

    @Override
    public String getAction() {
        return "jsShowGoodsActivityList";
    }
}
