/*
 * Contract for code that takes a data string and replies through a CallBackFunction.
 */
package com.selvevio.sdk.jsbridge;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
