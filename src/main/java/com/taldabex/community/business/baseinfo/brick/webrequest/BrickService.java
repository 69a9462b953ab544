/*
 * Sends this module's backend calls, each as one POST through the QDHttpClientAPI instance for a
 * context. Every method fills a map of named values and passes it to the inherited
 * assemblyBodyParam. The String it returns is sent as the only form field, "body", to a URL
 * constant from GlobleConstant. The caller's callback is passed straight through. No method
 * returns a result or keeps state besides the context, so replies reach the caller only through
 * that callback. Some values come from UserInfoUtil or SPUtil instead of the arguments, and
 * getOnlineCustomerServiceStatus uses doCachePostRequest where every other method uses
 * doPostRequest.
 */
package com.taldabex.community.business.baseinfo.brick.webrequest;

import android.content.Context;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.sputil.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <pre>
 * 项目模块名         ：主要用于数砖通用接口调用
 * </pre>
 */
public class BrickService extends QDBaseWebRequest {
	/**
	 * Picks the QDHttpClientAPI instance in every method except getClearAppData, which uses its
	 * own Context parameter instead.
	 */
	private Context mContext;
	/**
	 * An instance field, not a constant; it is sent as brickSourceType only by getCityList and
	 * getProjectList.
	 */
	private String BRICKSOURCETYPE = "2";

	public BrickService(Context context) {
		this.mContext = context;
	}

	/**
	 * 获取城市信息
	 * @param latitude
	 * @param longitude
	 * @param httpRequestCallBack
	 */
	public void getCityList(String latitude, String longitude,
			HttpRequestCallBack httpRequestCallBack) {
		// The map holds Object values, so each value keeps its Java type until assemblyBodyParam
		// turns the whole map into one String.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("brickSourceType", BRICKSOURCETYPE);
		param.put("latitude", latitude);
		param.put("longitude", longitude);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_SELECT_CITY, paramsMap, httpRequestCallBack);
	}

	/**
	 * 获取项目列表
	 * @param cityId
	 * @param latitude
	 * @param longitude
	 * @param httpRequestCallBack
	 */
	public void getProjectList(String cityId, String latitude,
			String longitude, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("cityId", cityId);
		param.put("latitude", latitude);
		param.put("longitude", longitude);
		param.put("brickSourceType", BRICKSOURCETYPE);
		// locationType goes in as an Integer, while brickSourceType is the String field, so the
		// two reach assemblyBodyParam with different types.
		param.put("locationType", 2);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_SELECT_PROJECT, paramsMap,
				httpRequestCallBack);
	}

	/**
	 * 获取组团/期列表
	 * @param projectId
	 * @param httpRequestCallBack
	 */
	public void getGroupList(String projectId,
			HttpRequestCallBack httpRequestCallBack) {
		// Only projectId is sent; the reply is passed untouched to the callback.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("projectId", projectId);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_SELECT_GROUP, paramsMap, httpRequestCallBack);
	}

	/**
	 * 获取楼栋列表
	 * @param groupCode
	 * @param httpRequestCallBack
	 */
	public void getBuildList(String groupCode,
			HttpRequestCallBack httpRequestCallBack) {
		
		Map<String, Object> param = new HashMap<String, Object>();
		// projectId is read from the current user info, not from an argument, so callers pass only
		// groupCode and the result follows whatever project UserInfoUtil reports at call time.
		param.put("projectId", UserInfoUtil.getProjectID());
		param.put("groupCode", groupCode);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_SELECT_BUILD, paramsMap, httpRequestCallBack);
	}

	/**
	 * 获取房间号列表
	 * @param pageNo
	 * @param pageSize
	 * @param buildingId
	 * @param httpRequestCallBack
	 */
	public void getRoomList(int pageNo, int pageSize, String buildingId,
			HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		// pageNo and pageSize are sent as given, as Integers, with no range check, so zero or
		// negative pages reach the server unchanged.
		param.put("pageNo", pageNo);
		param.put("pageSize", pageSize);
		param.put("buildingId", buildingId);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_SELECT_ROOM, paramsMap, httpRequestCallBack);
	}

	/**
	 * 根据关键字过滤房间号
	 * @param buildingId
	 * @param keyWord
	 * @param httpRequestCallBack
	 */
	public void getRoomByKeyWord(String buildingId, String keyWord,
			HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		// The keyword is sent exactly as passed, with no trimming, so leading or trailing spaces
		// become part of the search.
		param.put("buildingId", buildingId);
		param.put("keyWord", keyWord);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_GETROOMBYKEYWORD, paramsMap,
				httpRequestCallBack);
	}

	/**
	 * 检查 app版本
	 * @param httpRequestCallBack
	 */
	public void checkAppVersion(HttpRequestCallBack httpRequestCallBack) {
		// No values are needed, but the empty map is still run through assemblyBodyParam so the
		// request always carries a body field.
		Map<String, Object> param = new HashMap<String, Object>();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_CHECK_APP_VERSION, paramsMap,
				httpRequestCallBack);
	}

	/**
	 * 获取用户的地理位置
	 * @param httpRequestCallBack
	 */
	public void getLocation(HttpRequestCallBack httpRequestCallBack) {
		// Like checkAppVersion, this takes no inputs and posts an encoded empty map.
		Map<String, Object> param = new HashMap<String, Object>();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_LOCATION, paramsMap, httpRequestCallBack);
	}

	/**
	 * 获取当前用户绑定的业主房间
	 * @param httpRequestCallBack
	 */
	public void getBindOwnerHome(HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		// The member id comes from UserInfoUtil at call time, so the reply is for whoever that
		// reports as the current member.
		param.put("memberId", UserInfoUtil.getMemberId());
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_BINDOWNERROOM, paramsMap, httpRequestCallBack);
	}

	/**
	 * 获取当前房间的绑定手机列表
	 * @param roomId
	 * @param httpRequestCallBack
	 */
	public void getRoomMobiles(String roomId, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		// roomId is the only value sent; the reply goes straight to the callback.
		param.put("roomId", roomId);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_GET_ROOMMOBILES, paramsMap, httpRequestCallBack);
	}
	
	/**
	 * 按上次的数据版本获取清除应用数据信息
	 * @param mContext
	 * @param httpRequestCallBack
	 */
	public void getClearAppData(Context mContext, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		// The Context parameter hides the field of the same name, so both SPUtil and
		// QDHttpClientAPI use the caller's context here.
		SPUtil spUtil = new SPUtil(mContext,"clearDataHistory");
		// When the "clearDataHistory" store has no lastDataVersion, the literal default is sent;
		// this method only reads the value and never writes it back.
		String lastDataVersion = spUtil.getValue("lastDataVersion", "1.3.2");
		param.put("lastDataVersion", lastDataVersion);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_ANALYSIS_CLEARAPPDATA, paramsMap, httpRequestCallBack);
	}

	/**
	 * 获取区域数据
	 *
	 * @param cacheKey
	 * @param httpRequestCallBack
	 */
	public void getAreaDic(String cacheKey, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		// cacheKey is forwarded unchanged as the only value.
		param.put("cacheKey", cacheKey);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_GET_AREA_DIC, paramsMap, httpRequestCallBack);
	}

	/**
	 * 获取在线客服状态
	 *
	 * @param httpRequestCallBack
	 */
	public void getOnlineCustomerServiceStatus(HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		// The only call in this class that goes through doCachePostRequest instead of
		// doPostRequest; the body is built the same empty way.
		QDHttpClientAPI.getInstance(mContext).doCachePostRequest(
				GlobleConstant.URL_GET_ONLINE_SERVICE_STATUS, paramsMap, httpRequestCallBack);
	}

	/**
	 * 获取免密通行权限
	 * @param memberId
	 * @param projectId
	 * @param httpRequestCallBack
	 */
	public void getPassAutoPermission(String memberId, String projectId, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		// Both ids come from the caller here, unlike getBindOwnerHome and getBuildList, which read
		// them from UserInfoUtil.
		param.put("memberId", memberId);
		param.put("projectId", projectId);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_GET_PASS_AUTO_PERMISSION, paramsMap, httpRequestCallBack);
	}

	/**
	 * 设置免密通行权限
	 * @param memberId
	 * @param projectId
	 * @param status
	 * @param httpRequestCallBack
	 */
	public void setPassAutoPermissionStatus(String memberId, String projectId, Integer status,
											HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("memberId", memberId);
		param.put("projectId", projectId);
		// status is a boxed Integer, so a null can be passed and is stored in the HashMap as null.
		param.put("status", status);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_SET_PASS_AUTO_PERMISSION_STATUS, paramsMap, httpRequestCallBack);
	}

	/**
	 * 检测是否验证有效
	 * @param mobile
	 * @param projectId
	 * @param httpRequestCallBack
	 */
	public void authentication(String mobile, String projectId, HttpRequestCallBack httpRequestCallBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		// The mobile number and projectId are sent as given, with no format check in this method.
		param.put("mobile", mobile);
		param.put("projectId",projectId);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("body", assemblyBodyParam(param));
		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_GET_CHECK_VALID_BY_MOBILE, paramsMap, httpRequestCallBack);
	}
}
