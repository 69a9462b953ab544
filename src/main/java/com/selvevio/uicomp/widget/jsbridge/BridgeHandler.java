package com.selvevio.uicomp.widget.jsbridge;

/**
 * Handles the page's calls to one handler name: the data it sent and the function that answers it.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
