/*
 * Handles the page call "jsShowSocialWithType". The constructor sets WebSocialTypeEntity as the
 * payload type, and doAction switches on that entity's social type value.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.entity.WebSocialTypeEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsShowSocialWithTypeModule extends QDWebQDBridgeFuncModule<WebSocialTypeEntity> {
    public QDWebjsShowSocialWithTypeModule() {
        super(WebSocialTypeEntity.class);
    }

    @Override
    public void doAction(WebSocialTypeEntity entity, BridgeCallback callBack) {
        switch (entity.getSocialType()) {

        }
    }

    @Override
    public String getAction() {
        return "jsShowSocialWithType";
    }
}
