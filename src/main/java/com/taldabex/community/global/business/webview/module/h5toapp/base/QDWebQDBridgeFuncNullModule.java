/*
 * Specialises the bridge base for calls that take no request parameters. T is fixed to BaseBean,
 * and subclasses implement only the callback-only doAction.
 */
package com.taldabex.community.global.business.webview.module.h5toapp.base;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * Description : 无请求参数方法的抽象类
 ***/
public abstract class QDWebQDBridgeFuncNullModule extends QDWebQDBridgeFuncModule<BaseBean> {
    public QDWebQDBridgeFuncNullModule() {
        super(BaseBean.class);
    }

    @Override
    public void doAction(BaseBean baseBean, BridgeCallback callback) {
        // Drops the parsed bean and forwards just the callback.
        doAction(callback);
    }

    public abstract void doAction(BridgeCallback callback);
}
