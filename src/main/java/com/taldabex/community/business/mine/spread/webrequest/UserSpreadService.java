/*
 * Requests a member's spread feature status. The member id is put in a map, which the inherited
 * assemblyBodyParam turns into a single body string. That string is posted to a fixed URL through
 * the shared QDHttpClientAPI, and the caller's callback gets the result.
 */
package com.taldabex.community.business.mine.spread.webrequest;

import android.content.Context;

import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class UserSpreadService extends QDBaseWebRequest {
	private Context context;
	
	public UserSpreadService(Context context){
		// Kept because every request needs a context to reach the shared QDHttpClientAPI instance.
		this.context = context;
	}
	/**
	 * 获取我的推广功能状态
	 * @param memberId
	 * @param requestCallBack
	 */
	public void getMySpreadStatus(String memberId,HttpRequestCallBack requestCallBack){
		// The id goes in first so that assemblyBodyParam can build the body from it; the posted
		// form carries only the "body" field built below.
		Map<String,Object> requestMap = new HashMap<>();
		requestMap.put("memberId", memberId);
        Map<String,String> requestParam = new HashMap<>();
        requestParam.put("body", assemblyBodyParam(requestMap));
		// This method returns nothing, so the caller learns the outcome only through
		// requestCallBack.
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_MY_SPREAD_STATUS, requestParam, requestCallBack);
	}
	
}
