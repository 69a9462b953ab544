/*
 * Three outcome callbacks for a request: error, failure with code and message, and success with
 * the raw body.
 */
package com.taldabex.car.common.net;

public interface QDResListener {
    void  OnError();
    void OnFailure(int code, String errorMsg );
    void OnSuccess(String result);
}
