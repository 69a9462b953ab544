/*
 * Implements the start, loading, success, failure and cache callbacks as empty bodies. A caller
 * can then subclass it, even anonymously, and override only the events it cares about; any event
 * left alone has no effect.
 */
package com.selvevio.sdk.framework.http.callback;

import com.selvevio.sdk.framework.http.exception.HttpException;

/**
 * 描述：http请求回调的抽象实现类
 *
 */
public abstract class HttpRequestAbstractCallBack implements HttpRequestCallBack {

	
	@Override
	public void onStartCallBack() {
		
	}

	@Override
	public void onLoadingCallBack(long total, long current, boolean isUploading) {
		
	}

	@Override
	public void onSuccessCallBack(String result) {
		
	}

	@Override
	public void onFailureCallBack(HttpException error, String msg) {
		
	}

	@Override
	public void onCacheCallBack(String result) {
		
	}

}
