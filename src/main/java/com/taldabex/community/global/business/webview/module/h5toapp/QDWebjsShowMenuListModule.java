/*
 * Handles "jsShowMenuList" by reading the payload as a WebMenuEntity and passing its menu list to
 * the host's webActionListener through onShowMenu.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.entity.WebMenuEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsShowMenuListModule extends QDWebQDBridgeFuncModule<WebMenuEntity> {
    public QDWebjsShowMenuListModule() {
        super(WebMenuEntity.class);
    }

    @Override
    public void doAction(WebMenuEntity entity, BridgeCallback callBack) {
        // The listener may be absent. In that case the call is dropped and the callback is not
        // used.
        if (webActionListener != null) {
            webActionListener.onShowMenu(entity.getMenuList());
        }
    }

    @Override
    public String getAction() {
        return "jsShowMenuList";
    }
}
