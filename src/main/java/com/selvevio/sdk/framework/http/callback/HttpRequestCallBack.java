package com.selvevio.sdk.framework.http.callback;

import com.selvevio.sdk.framework.http.exception.HttpException;

/**
 * Events of one request made through HttpClientManager and the upload/download managers.
 */
public interface HttpRequestCallBack {

    void onStartCallBack();

    void onSuccessCallBack(String result);

    void onFailureCallBack(HttpException error, String msg);

    void onCacheCallBack(String result);

    void onLoadingCallBack(long total, long current, boolean isUploading);
}
