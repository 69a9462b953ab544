/*
 * Reports an app start to the server for a logged-in user through AnalysisService. The success,
 * start and failure callbacks are all empty, so the outcome is ignored.
 */
package com.taldabex.community.global.func.analysis;

import android.content.Context;

import com.taldabex.community.global.func.analysis.httpservice.AnalysisService;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

/**
 * <br/>Description :APP统计所调用的主方法
 * <p>
 */
public class QDAnalysisManager {
	/**
	 * 上报APP启动，仅在登录状态下上报
	 * **/
	public static void startApp(final Context mContext) {

		// With no logged-in user, nothing is sent and the project property is not updated.
		if (UserInfoUtil.isLogin()) {
			final AnalysisService urlService = new AnalysisService(mContext);
			urlService.getAnalysisStartApp(new BaseHttpRequestCallBack() {

				@Override
				public void onSuccessCallBack(String result) {
				}

				@Override
				public void onStartCallBack() {
				}

				@Override
				public void onFailureCallBack(HttpException error, String message) {

				}
			});
			// Called right after the request is issued rather than from the callback, so it does
			// not wait for the report's result.
			UserInfoUtil.updateProjectProperty(mContext);
		}
	}
}
