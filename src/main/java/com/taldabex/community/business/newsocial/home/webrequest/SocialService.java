/*
 * Builds and sends the social, group and door-access requests of the app. Each public method
 * gathers its arguments, and for some requests the signed-in user's IDs from UserInfoUtil, into a
 * parameter map. It turns that map into one string with the inherited assemblyBodyParam, places it
 * under the single key body, and posts it to a fixed URL through the QDHttpClientAPI instance for
 * the stored context. Results reach the caller only through the supplied HttpRequestCallBack; no
 * method returns data or keeps state between calls.
 */
package com.taldabex.community.business.newsocial.home.webrequest;

import android.content.Context;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.opendoor.bean.OpenDoorLogBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialService extends QDBaseWebRequest {

	/**
	 * Context used only to look up the QDHttpClientAPI instance on every request; the constructor
	 * stores it as given.
	 */
	private Context context;
	/**
	 * Fixed page size of 20, kept as the string "20". Only getInterestGrouplist reads it, because
	 * getGroupNoticeList and getShareGrouplist declare their own pageSize parameter, which shadows
	 * this field.
	 */
	private static final String pageSize = 20 + "";

	public SocialService(Context context) {
		this.context = context;
	}

	/**
	 * Unlike JoinIMGroup, the user is passed in rather than read from UserInfoUtil, so this can
	 * ask about any user ID the caller supplies.
	 */
	public void getUserInfo(String userId, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_USER_INFO, bodyParams,
				httpRequestCallBack);
	}

	/**
	 * Sends the same three fields as rejectGroupApple, and only the target URL differs, so the two
	 * must be kept in step if the request fields change.
	 */
	public void passGroupApply(String gcRoomId, String userId, String optAt, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		params.put("gcRoomId", gcRoomId);
		params.put("userId", userId);
		params.put("optAt", optAt);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_PASS_GROUP_APPLY, bodyParams,
				httpRequestCallBack);
	}

	/**
	 * Mirror of passGroupApply: the same gcRoomId, userId and optAt fields are posted to the
	 * reject URL.
	 */
	public void rejectGroupApple(String gcRoomId, String userId, String optAt,
			HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		params.put("gcRoomId", gcRoomId);
		params.put("userId", userId);
		params.put("optAt", optAt);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_REJECT_GROUP_APPLE,
				bodyParams, httpRequestCallBack);
	}

	/**
	 * pageNo and pageSize are Integer objects put into the map as they are. A null passed here
	 * reaches assemblyBodyParam as a null value rather than falling back to the class's default of
	 * 20.
	 */
	public void getGroupNoticeList(String gcRoomId, String userId, Integer pageNo, Integer pageSize,
			HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		params.put("gcRoomId", gcRoomId);
		params.put("userId", userId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_GROUP_NOTICE_LIST,
				bodyParams, httpRequestCallBack);
	}

	public void delGroupNotice(String billboardId, String optAt, String userId, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		params.put("billboardId", billboardId);
		params.put("optAt", optAt);
		params.put("userId", userId);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_DEL_GROUP_NOTICE, bodyParams,
				httpRequestCallBack);
	}

	/**
	 * imgs goes into the map as the List object itself, not as a joined string, so its rendering
	 * is left to assemblyBodyParam. Unlike delGroupNotice, no userId is sent.
	 */
	public void newGroupNotice(String gcRoomId, String createAt, String content, String name, List<String> imgs,
			HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		params.put("gcRoomId", gcRoomId);
		params.put("createAt", createAt);
		params.put("content", content);
		params.put("name", name);
		params.put("imgs", imgs);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_NEW_GROUP_NOTICE, bodyParams,
				httpRequestCallBack);
	}

	// 加入引用群
	public void JoinIMGroup(String gcRoomId, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		params.put("gcRoomId", gcRoomId);
		// Every identity field is read from UserInfoUtil at call time, so the request reflects
		// whoever is signed in then. The account ID is sent as userId and the user name as
		// optName.
		params.put("userId", UserInfoUtil.getAccountID());
		params.put("optName", UserInfoUtil.getUserName());
		params.put("projectId", UserInfoUtil.getProjectID());
		params.put("memberId", UserInfoUtil.getMemberId());
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_JOINGROUPAPPLY, bodyParams,
				httpRequestCallBack);
	}

	// 获取引用群加群申请信息列表
	public void joinGroupApplyList(HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", UserInfoUtil.getAccountID());
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_JOINGROUPAPPLYLIST, bodyParams,
				httpRequestCallBack);

	}

	// 获取未加入的群列表
	public void getInterestGrouplist(String pageNo, HttpRequestCallBack httpRequestCallBack) {
		// pageNo arrives as a String here and pageSize is the string field, so both paging values
		// enter the body as strings. This differs from the Integer paging in getGroupNoticeList.
		Map<String, Object> params = new HashMap<>();
		params.put("projectId", UserInfoUtil.getProjectID());
		params.put("userId", UserInfoUtil.getAccountID());
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_INTERESTGROUPLIST, bodyParams,
				httpRequestCallBack);
	}

	//蓝牙开门打点
	public void addBatchBluetoothLog(List<OpenDoorLogBean> list,HttpRequestCallBack httpRequestCallBack){
		Map<String, Object> params = new HashMap<>();
		// The whole batch of OpenDoorLogBean entries goes out under list in one request; nothing
		// here splits the batch or limits its size.
		params.put("list", list);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_ADDBATCHBLUETOOTHLOG,
				bodyParams, httpRequestCallBack);
	}

	// 根据gcid获取群信息
	public void getGroupInfo(String gcid, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		// The gcid argument is sent under the key gcRoomId, the same key the other group requests
		// use.
		params.put("gcRoomId", gcid);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_GET_GCROOMINFO, bodyParams,
				httpRequestCallBack);
	}

	// 查询分享群列表
	public void getShareGrouplist(Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		params.put("projectId", UserInfoUtil.getProjectID());
		params.put("userId", UserInfoUtil.getAccountID());
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_SHARE_GROUP_LIST, bodyParams,
				httpRequestCallBack);
	}

	// 查询门禁可以开门的列表
	public void getEntranceGuardTask(String projectId, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		// Unlike most requests here, this one goes through doRetryNetTaskRequest, passing the
		// numeric argument 1 and the account ID along with the body. memberId comes from
		// UserInfoUtil, while projectId is the caller's.
		params.put("memberId", UserInfoUtil.getMemberId());
		params.put("projectId", projectId);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doRetryNetTaskRequest(GlobleConstant.URL_SOCILA_GET_ENTRANCEGUARDTASK,
				bodyParams, 1, UserInfoUtil.getAccountID(), httpRequestCallBack);
	}

	// 门禁参与和开门接口
	public void participatingEntranceGuardTask(String projectId, String tmfId, String taskId, String executeType,
			HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		params.put("memberId", UserInfoUtil.getMemberId());
		params.put("projectId", projectId);
		params.put("executeType", executeType);
		params.put("taskId", taskId);
		params.put("tmfId", tmfId);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		// Uses the same retry path as getEntranceGuardTask but passes 100 as the numeric argument.
		// executeType, taskId and tmfId are passed through untouched.
		QDHttpClientAPI.getInstance(context).doRetryNetTaskRequest(
				GlobleConstant.URL_SOCILA_PARTICIPATINGENTRANCEGUARDTASK, bodyParams, 100,
				UserInfoUtil.getAccountID(), httpRequestCallBack);
	}

	// 获取开门动画接口
	public void getAccessControAnimation(String projectId, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> params = new HashMap<>();
		params.put("projectId", projectId);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("body", assemblyBodyParam(params));
		QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_OPEN_GETACCESSCONTROANIMATION,
				bodyParams, httpRequestCallBack);
	}

}
