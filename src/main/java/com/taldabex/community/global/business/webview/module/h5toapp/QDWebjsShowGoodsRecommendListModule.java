/*
 * Opens the recommended-goods list screen when the page sends "jsShowGoodsRecommendList". The
 * constructor gives WebGoodsEntity.class to the base module as the payload type. doAction passes
 * that entity's id and title to PageNavigator and leaves the callback unused.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.entity.WebGoodsEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsShowGoodsRecommendListModule extends QDWebQDBridgeFuncModule<WebGoodsEntity> {
    public QDWebjsShowGoodsRecommendListModule() {
        super(WebGoodsEntity.class);
    }

    @Override
    public void doAction(WebGoodsEntity entity, BridgeCallback callBack) {
        PageNavigator.openGoodsListRecommendTitle(mContext, entity.getId(), entity.getTitle());
    }

    @Override
    public String getAction() {
        return "jsShowGoodsRecommendList";
    }
}
