/*
 * Receives the three outcomes ApiRequest reports: error, failure code, success.
 */
package com.welvetec.xqx.sdk.common.net;

public interface ResultCallback {
    void OnError();

    void OnFailure(int code, String msg);

    void OnSuccess(String rawData);
}
