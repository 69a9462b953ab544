/*
 * Takes one string of data sent back as a reply.
 */
package com.selvevio.sdk.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
