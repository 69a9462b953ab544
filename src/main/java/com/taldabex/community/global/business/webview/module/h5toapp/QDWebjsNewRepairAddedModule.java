/*
 * Handles the payload-free "jsNewRepairAdded" notice by sending a broadcast with action
 * "H5NewRepairAdded" and no extras; receivers registered for that action decide what to do with
 * it.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.content.Intent;

import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncNullModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 告知 APP，新增了报修
 */

public class QDWebjsNewRepairAddedModule extends QDWebQDBridgeFuncNullModule{

    @Override
    public void doAction(BridgeCallback callback) {
        Intent intent = new Intent("H5NewRepairAdded");
        mContext.sendBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "jsNewRepairAdded";
    }
}
