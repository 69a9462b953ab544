/*
 * Builds the app-start statistics request. It reads the account id, member id, project name,
 * project id and mobile from UserInfoUtil into a business map, and assemblyBodyParam turns that
 * map into the "body" parameter. The request is posted through QDHttpClientAPI to
 * URL_ANALYSIS_STARTAPP, and the result goes to the given callback. QDAnalysisManager.startApp
 * calls it only when a user is logged in.
 */
package com.taldabex.community.global.func.analysis.httpservice;

import android.content.Context;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * <br/>Description : App统计
 * <p>
 */
public class AnalysisService extends QDBaseWebRequest {
	
	/**
	 * Used only to get the QDHttpClientAPI instance that sends the request.
	 */
	private Context mContext;

	public AnalysisService(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * 打开app
	 */
	public void getAnalysisStartApp(HttpRequestCallBack callBack) {
		// The values are read when the method is called, so the report reflects the user and
		// project that are current at that moment.
		Map<String, Object> bizMap = new HashMap<String, Object>();
		bizMap.put("accountId", UserInfoUtil.getAccountID());
		bizMap.put("memberId", UserInfoUtil.getMemberId());
		bizMap.put("projectName", UserInfoUtil.getProjectName());// 带传项目名称
		bizMap.put("projectId", UserInfoUtil.getProjectID());// 带传项目id
		bizMap.put("mobile", UserInfoUtil.getMobile());
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("body", assemblyBodyParam(bizMap));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_ANALYSIS_STARTAPP, paramMap, callBack);
	}
}
