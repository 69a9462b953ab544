/*
 * Builds and sends the POST requests used by the decoration form: a verification-code request, a
 * lookup of the last contact details and the form submission. Each method puts its arguments into
 * a map, serializes it with the inherited assemblyBodyParam into one "body" form field, and posts
 * it through the shared QDHttpClientAPI instance. Results go only to the caller's callback; the
 * class keeps no state besides the context.
 */
package com.taldabex.community.global.webview;

import android.content.Context;

import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeautifulLiveService extends QDBaseWebRequest {
	
	/**
	 * Used only to obtain the HTTP client instance.
	 */
	private Context context;
	
	/*************************装修管家的接口调用**********************************/
	
	public BeautifulLiveService(Context ctx){
		this.context = ctx;
	}
	
	/**
	 * 获取验证码
	 */
	@SuppressWarnings("deprecation")
	public void getVerifyMobile(String mobile, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("mobile", mobile);

		Map<String, String> params = new HashMap<String, String>();
		// The server takes all parameters as one serialized "body" field, not as separate form
		// fields.
		params.put("body", assemblyBodyParam(paramsMap));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_Verify_Mobile, params, httpRequestCallBack);
	}
	
	
	/**
	 * 获取上一次的联系人信息
	 */
	public void getLastConcat(String memberId, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("memberId", memberId);

		Map<String, String> params = new HashMap<>();
		params.put("body", assemblyBodyParam(paramsMap));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_Last_Concat, params, httpRequestCallBack);
	}
	
	
	/**
	 * 提交装修管家的信息
	 */
	@SuppressWarnings("deprecation")
	public void submitMJAudit(String memberId, String concatMobile, String concatName, String projectId, String houseInfo, List<String>  decorationImages, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("memberId", memberId);
		paramsMap.put("concatMobile", concatMobile);
		paramsMap.put("concatName", concatName);
		paramsMap.put("projectId", projectId);
		paramsMap.put("houseInfo", houseInfo);
		// decorationImages are the server URLs returned by the image upload, not local paths.
		paramsMap.put("decorationImages", decorationImages);

		Map<String, String> params = new HashMap<String, String>();
		params.put("body", assemblyBodyParam(paramsMap));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_Verify_Mobile, params, httpRequestCallBack);
	}
	
	
	
}
