/*
 * Callback contract for a video upload. It receives the request before it runs and the response or
 * exception afterwards, then either success with a URL and a string-list response or an error with
 * a message.
 */
package com.taldabex.community.framework.http.callback;

import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;

import java.util.List;

/**
 * 上传视频返回状态
 */

public interface QDUploadVideoCallBack {
    void onBefore(BaseRequest request);

    void onAfter(QDResponse response, Exception e);

    void onSuccess(String url, QDResponse<List<String>> qdResponse);

    void onError(QDResponseError error, String msg);

}
