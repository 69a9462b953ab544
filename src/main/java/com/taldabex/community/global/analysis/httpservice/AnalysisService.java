/*
 * Sends the app-start analytics request. It collects the current user's account, member, project
 * and mobile values into a map, has the inherited assemblyBodyParam turn the map into one string,
 * and posts that string as the single "body" field to the start-app URL; the caller's callback
 * receives the response.
 */
package com.taldabex.community.global.analysis.httpservice;

import android.content.Context;

import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class AnalysisService extends QDBaseWebRequest {
	private Context mContext;

	public AnalysisService(Context context) {
		this.mContext = context;
	}

	/** 1统计启动App */

	public void getAnalysisStartApp(HttpRequestCallBack httpRequestCallBack) {
		// 1.拼装参数
		Map<String, Object> params = new HashMap<String, Object>();
		// Values are read at call time, so the request carries whatever user data is current when
		// it is made.
		params.put("accountId", UserInfoUtil.getAccountID());
		params.put("memberId", UserInfoUtil.getMemberId());
		params.put("projectName", UserInfoUtil.getProjectName());
		params.put("projectId", UserInfoUtil.getProjectID());
		params.put("mobile", UserInfoUtil.getMobile());
		// 6.网络请求
		Map<String,String> bodyParams = new HashMap<String,String>();
        bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_ANALYSIS_STARTAPP, bodyParams,
				httpRequestCallBack);
	}

}
