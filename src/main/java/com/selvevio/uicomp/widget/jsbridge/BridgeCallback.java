package com.selvevio.uicomp.widget.jsbridge;

/**
 * Answers the page for one qdBridge action.
 */
public interface BridgeCallback {

    void onCallBack(String data);
}
