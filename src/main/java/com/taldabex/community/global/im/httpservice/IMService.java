/*
 * Builds and sends IM-related POST requests. Each public method puts its arguments into a body map
 * and turns that map, through assemblyBodyParam, into a single "body" entry of a string map. It
 * then posts that map with QDHttpClientAPI to one URL constant from GlobleConstant, passing along
 * the caller's callback. The only state the methods share is the context given at construction.
 */
package com.taldabex.community.global.im.httpservice;

import android.content.Context;

import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class IMService extends QDBaseWebRequest {

	/**
	 * Set by the constructor and passed to QDHttpClientAPI.getInstance on every request.
	 */
	private Context mContext = null;

	public IMService(Context context) {
		super();
		this.mContext = context;
	}

	/**
	 * 获取IM平台的token值接口
	 */
	public void getIMToken(String userId,
			HttpRequestCallBack httpRequestCallBack) {
		// The keys in this map are the request's field names; here the user id goes under
		// "userId".
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("userId", userId);

		Map<String, String> params = new HashMap<String, String>();
		// Each request carries exactly one parameter, "body", which holds the assembled form of
		// bodyMap rather than the raw fields.
		params.put("body", assemblyBodyParam(bodyMap));
		// The callback is handed straight through and this method returns nothing, so the caller
		// can learn the outcome only through httpRequestCallBack.
		QDHttpClientAPI.getInstance(this.mContext).doPostRequest(
				GlobleConstant.URL_USERTOKEN, params, httpRequestCallBack);
	}

	/**
	 * 获取指定用户信息
	 */
	public void getUserInfo(String accountId,
			HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		// The account id is sent under the same "userId" key that getIMToken uses.
		bodyMap.put("userId", accountId);

		Map<String, String> params = new HashMap<String, String>();
		params.put("body", assemblyBodyParam(bodyMap));
		QDHttpClientAPI.getInstance(this.mContext).doPostRequest(
				GlobleConstant.URL_USERINFO, params, httpRequestCallBack);
	}

	/**
	 * 添加指定用户为黑名单
	 */
	public void addBlack(String accountId, String[] blackAccountIds,
			HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("userId", accountId);
		// The array itself goes into the map; its encoding is left to assemblyBodyParam.
		bodyMap.put("blackUserIds", blackAccountIds);

		Map<String, String> params = new HashMap<String, String>();
		params.put("body", assemblyBodyParam(bodyMap));
		QDHttpClientAPI.getInstance(this.mContext).doPostRequest(
				GlobleConstant.URL_ADD_BLACK, params, httpRequestCallBack);
	}

	/**
	 * 查询用户通讯录关系
	 */
	public void getBlackUser(String accountId,
			HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("userId", accountId);

		Map<String, String> params = new HashMap<String, String>();
		params.put("body", assemblyBodyParam(bodyMap));
		QDHttpClientAPI.getInstance(this.mContext).doPostRequest(
				GlobleConstant.URL_BLACKUSER, params, httpRequestCallBack);
	}

	/**
	 * 取消黑名单(防扰设置)
	 */
	public void unBlack(String[] blackAccountIds,
			HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		// Unlike addBlack, the owner id is not a parameter. It is read from UserInfoUtil when the
		// method runs, so the request acts for whichever account is current at that moment.
		bodyMap.put("userId", UserInfoUtil.getAccountID());
		bodyMap.put("blackUserIds", blackAccountIds);

		Map<String, String> params = new HashMap<String, String>();
		params.put("body", assemblyBodyParam(bodyMap));
		QDHttpClientAPI.getInstance(this.mContext).doPostRequest(
				GlobleConstant.URL_UN_BLACK, params, httpRequestCallBack);
	}

	/**
	 * 获取群组信息
	 */
	public void getGroupInfo(String gcid, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		// Group requests use the "gcRoomId" key instead of "userId".
		bodyMap.put("gcRoomId", gcid);

		Map<String, String> params = new HashMap<String, String>();
		params.put("body", assemblyBodyParam(bodyMap));
		QDHttpClientAPI.getInstance(this.mContext).doPostRequest(
				GlobleConstant.URL_SOCILA_GET_GCROOMINFO, params,
				httpRequestCallBack);
	}
	
}
