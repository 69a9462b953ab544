/*
 * Callback contract for one network request: a start notice, success with the raw response string,
 * failure with an HttpException and message, plus cache and transfer-progress notices.
 */
package com.taldabex.community.framework.http.callback;

import com.selvevio.sdk.framework.http3.exception.HttpException;

/**
 * @aim  网络请求回调
 */

public interface HttpRequestCallBack {


    void onStartCallBack();


    void onSuccessCallBack(String response);


    void onFailureCallBack(HttpException error, String msg);


    void onCacheCallBack(String response);


    void onLoadingCallBack(long totalSize, long currentSize, boolean isUploading);

}
