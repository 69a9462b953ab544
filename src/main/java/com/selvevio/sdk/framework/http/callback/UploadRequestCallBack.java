/*
 * Upload callback base that ignores cached results and leaves the other callbacks to subclasses.
 */
package com.selvevio.sdk.framework.http.callback;

public abstract class UploadRequestCallBack implements HttpRequestCallBack {
	
	@Override
	public void onCacheCallBack(String result) {
		
	}

}
