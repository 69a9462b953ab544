/*
 * Sends the device's push token binding to the server. getUploadTopic puts the account, project
 * and token into one map and turns it into a single body string with the inherited
 * assemblyBodyParam. It posts that string to GlobleConstant.URL_UPLOAD_BINDTOKEN and hands the
 * response to the caller's callback.
 */
package com.taldabex.community.global.func.push;

import android.content.Context;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送token上传请求
 */
public class PushService extends QDBaseWebRequest {
    private Context context;

    public PushService(Context context) {
        this.context = context;
    }


    public void getUploadTopic(String accountId, String projectId, String deviceUniqueToken, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        Map<String, String> dataMap = new HashMap<String, String>();
        paramsMap.put("accountId", accountId);
        paramsMap.put("projectId", projectId);
        paramsMap.put("deviceUniqueToken", deviceUniqueToken);
        // The three fields are not posted separately; only their assembled form is sent, under the
        // key "body".
        dataMap.put("body", assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_UPLOAD_BINDTOKEN, dataMap,
                httpRequestCallBack);
    }


}
