package com.selvevio.uicomp.widget.jsbridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * One qdBridge action: parses its params into T and runs doAction.
 */
public abstract class BridgeFuncHandler<T> {

    private final Class<T> classOfT;

    public BridgeFuncHandler(Class<T> classOfT) {
        this.classOfT = classOfT;
    }

    /** Parses data (json) into T, an empty T when there is none, and runs doAction. */
    protected void doParse(String data, BridgeCallback callback) {
        T entity = null;
        try {
            entity = TextUtils.isEmpty(data) ? classOfT.newInstance() : JSON.parseObject(data, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doAction(entity, callback);
    }

    public abstract void doAction(T entity, BridgeCallback callback);

    /** The action name the page calls this by. */
    public abstract String getAction();
}
