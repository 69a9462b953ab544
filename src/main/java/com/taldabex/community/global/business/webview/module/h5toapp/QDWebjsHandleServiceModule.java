/*
 * Handles "jsHandleService" by reading a ManagerServiceBean from the payload and handing its skip
 * model, with the inherited context, to the SkipDispatcher singleton's handleQrCode.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsHandleServiceModule extends QDWebQDBridgeFuncModule<ManagerServiceBean> {

    public QDWebjsHandleServiceModule() {
        super(ManagerServiceBean.class);
    }

    @Override
    public void doAction(ManagerServiceBean managerServiceBean, BridgeCallback callback) {
        // A null bean is ignored rather than dispatched.
        if(managerServiceBean != null){
            SkipDispatcher.getInstance().handleQrCode(mContext, managerServiceBean.getSkipModel());
        }

    }

    @Override
    public String getAction() {
        return "jsHandleService";
    }
}
