/*
 * Handles "jsCallWebPage": the page's JSON arrives as a WebNewPageEntity, and its tab value picks
 * how the given URL opens on a new screen.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.entity.WebNewPageEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsCallWebPageModule extends QDWebQDBridgeFuncModule<WebNewPageEntity> {

    public QDWebjsCallWebPageModule() {
        super(WebNewPageEntity.class);
    }

    @Override
    public void doAction(WebNewPageEntity newPageEntity, BridgeCallback callback) {

        int tab = newPageEntity.getTab();
        // Tab 1 opens the URL in the regular web page and tab 2 in one without the JS bridge; any
        // other value, such as 0, opens nothing.
        switch (tab){
            case 1://打开新页面
                PageNavigator.openWeb(mContext, newPageEntity.getUrl());
                break;
            case 2://没有jsbridge页面
                PageNavigator.openWebNoJsBridge(mContext, newPageEntity.getUrl());
                break;
        }

    }

    @Override
    public String getAction() {
        return "jsCallWebPage";
    }
}
