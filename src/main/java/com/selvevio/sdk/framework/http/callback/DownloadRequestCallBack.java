/*
 * Download callback base that ignores cached results and leaves the other callbacks to subclasses.
 */
package com.selvevio.sdk.framework.http.callback;

/**
 * 描述：下载类请求的回调
 *
 */
public abstract class DownloadRequestCallBack implements HttpRequestCallBack {
	
	@Override
	public void onCacheCallBack(String result) {
		
	}

}
