/*
 * Handles "jsCustomerServiceOnline": the payload's list of key-value beans is flattened into a
 * string map, which goes to PageNavigator.openWithLoginCheck along with an empty string.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.community.business.shop.bean.ShopKeyValueBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.webview.entity.WebServiceOnlineEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

import java.util.HashMap;

public class QDWebjsCustomerServiceOnlineModule extends QDWebQDBridgeFuncModule<WebServiceOnlineEntity> {
    public QDWebjsCustomerServiceOnlineModule() {
        super(WebServiceOnlineEntity.class);
    }

    @Override
    public void doAction(WebServiceOnlineEntity webServiceOnlineEntity, BridgeCallback bridgeCallBack) {
        // A repeated key overwrites the earlier entry, so a list of a=1 then a=2 leaves the map
        // holding a=2.
        HashMap<String, String> map = new HashMap<>();
        for(ShopKeyValueBean keyValueBean : webServiceOnlineEntity.getParams()){
            map.put(keyValueBean.getKey(), keyValueBean.getValue());
        }
        // The cast requires the inherited context to be an Activity; any other context throws
        // ClassCastException here.
        PageNavigator.openWithLoginCheck((Activity) mContext, map, "");
    }

    @Override
    public String getAction() {
        return "jsCustomerServiceOnline";
    }
}
