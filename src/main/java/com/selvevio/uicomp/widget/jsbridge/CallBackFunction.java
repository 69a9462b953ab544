package com.selvevio.uicomp.widget.jsbridge;

/**
 * Answers the page for one call it made to a BridgeHandler.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
