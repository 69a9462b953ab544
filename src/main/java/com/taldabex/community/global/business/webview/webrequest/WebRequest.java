/*
 * Requests the webview URL whitelist from the server. An empty business map is wrapped by
 * assemblyBodyParam from the base class into a "body" parameter. The request is posted through
 * QDHttpClientAPI to URL_GET_WHITE_URL_LIST, and the result goes to the caller's callback.
 */
package com.taldabex.community.global.business.webview.webrequest;

import android.content.Context;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class WebRequest extends QDBaseWebRequest {

	private Context mContext;

	public WebRequest(Context context) {
		mContext = context;
	}

	/**
	 * 获取webview白名单url列表
	 * 
	 * @param callBack
	 */
	public void getWhiteList(HttpRequestCallBack callBack) {

		// No business fields are needed, so the body holds only what assemblyBodyParam builds from
		// an empty map.
		Map<String, Object> bizMap = new HashMap<String, Object>();
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("body", assemblyBodyParam(bizMap));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.WebURL.URL_GET_WHITE_URL_LIST, paramMap, callBack);
	}
}
