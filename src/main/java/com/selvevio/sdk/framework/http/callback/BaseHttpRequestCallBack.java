/*
 * Gives HTTP request callbacks empty progress and cache handlers, so subclasses implement only the
 * interface's remaining methods.
 */
package com.selvevio.sdk.framework.http.callback;

/**
 * 描述：一个空的http请求回调基类
 *
 */
public abstract class BaseHttpRequestCallBack implements HttpRequestCallBack {
	
	@Override
	public void onLoadingCallBack(long total, long current, boolean isUploading) {
		
	}

	@Override
	public void onCacheCallBack(String result) {

	}

}
