/*
 * Callback contract for a file upload that reports start, progress, success with a list of path
 * strings, and failure with a URL string.
 */
package com.taldabex.community.framework.http.callback;

import java.util.List;

public interface QDUploadRequestCallBack {

    void onStartCallBack();

    void onSuccessCallBack(List<String> pathList);

    void onFailCallBack(String url);

    void onLoadingCallBack(long totalSize, long currentSize, boolean isUploading);
}
