/*
 * Uploads a device's push binding by putting the account, project and device token into a map and
 * posting it to the bind-token URL, using the client instance for the stored context. The outcome
 * is passed to the caller's callback.
 */
package com.taldabex.community.framework.http.service;

import android.content.Context;

import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送服务方法的集合类
 *
 */
public class PushService extends QDBaseWebRequest {
	private Context context;

	public PushService(Context context) {
		this.context = context;
	}

    /**
     * 上传设备推送绑定信息
     */
	public void getUploadTopic(String accountId,String projectId,String deviceUniqueToken,HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();

		params.put("accountId",accountId);
		params.put("projectId",projectId);
        params.put("deviceUniqueToken",deviceUniqueToken);
		QDHttpClientAPI httpClientAPI = QDHttpClientAPI.getInstance(context);
        Map<String, String> bodyParams = new HashMap<String, String>();
		// The server receives one form field named "body", which holds the parameters as
		// serialised by the inherited assemblyBodyParam.
		bodyParams.put("body", assemblyBodyParam(params));
		httpClientAPI.doPostRequest(GlobleConstant.URL_UPLOAD_BINDTOKEN, bodyParams, httpRequestCallBack);
	}


}
