/*
 * Abstract base for H5-to-app bridge handlers that receive a payload of type T. doAction stores
 * the caller's Context and listener in fields, then passes the raw data and callback to the
 * inherited doParse.
 */
package com.taldabex.community.global.business.webview.module.h5toapp.base;

import android.content.Context;

import com.taldabex.community.global.business.webview.QDBridgeManager;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;
import com.selvevio.uicomp.widget.jsbridge.BridgeFuncHandler;

/**
 * Description : js注入类抽象父类
 ***/
public abstract class QDWebQDBridgeFuncModule<T> extends BridgeFuncHandler<T> {

    protected Context mContext;
    protected QDBridgeManager.WebActionListener webActionListener;

    public QDWebQDBridgeFuncModule(Class<T> classOfT) {
        super(classOfT);
    }

    @SuppressWarnings("all")
    public void doAction(Context context, QDBridgeManager.WebActionListener webActionListener, String data, BridgeCallback callback) {
        // Both fields are set before doParse so handling code can read them. Each call overwrites
        // the previous values.
        mContext = context;
        this.webActionListener = webActionListener;
        doParse(data, callback);
    }

}
