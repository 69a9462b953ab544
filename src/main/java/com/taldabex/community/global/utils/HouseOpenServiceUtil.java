/*
 * Asks the server which property services the current user's project has, and reports through a
 * callback whether a given service type is among them. isOpenService builds a JSON body from the
 * project ID plus device details (via assemblyBodyParam) and posts it. It parses the reply into
 * service beans and answers true as soon as a bean's content equals serviceType. HTTP errors,
 * parse exceptions, unsuccessful replies, empty lists and lists with no match all answer false. An
 * unsuccessful reply also shows the server's error message as a toast.
 */
package com.taldabex.community.global.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HouseOpenServiceUtil {
	/**
	 * 根据项目ID 判断 此物业服务 是否开通
	 * @param serviceType
	 * @param isOpenServiceCallBack
	 */
	public static void isOpenService(final Context mContext, final String serviceType, final IsOpenServiceCallBack isOpenServiceCallBack) {
		String projectID = UserInfoUtil.getProjectID();
		Map<String ,Object> params = new HashMap<>();
		params.put("projectId",projectID);
		
		Map<String, String> bodyParams = new HashMap<>();

		// The whole payload travels as one "body" field holding the JSON text, e.g.
		// {"projectId":"42","appDevice":{...}}.
		bodyParams.put("body",assemblyBodyParam(params));

		QDHttpClientAPI.getInstance(mContext).doPostRequest(
				GlobleConstant.URL_GET_PROJECT_PROPERTY_SERVICE, bodyParams, new HttpRequestAbstractCallBack() {

					@Override
					public void onSuccessCallBack(String result) {
						QDBaseParser<ManagerProjectPropertyServiceBean> baseParser = new QDBaseParser<ManagerProjectPropertyServiceBean>(
								ManagerProjectPropertyServiceBean.class) {
						};
						try {
							List<ManagerProjectPropertyServiceBean> homeServiceList = baseParser.parseJsonArray(result);
							if (baseParser.isSuccess()) {
								// The first bean whose content equals serviceType exactly answers
								// true and returns at once, so false is reported only after the
								// whole list is scanned without a match.
								if (homeServiceList != null && homeServiceList.size() > 0) {
									Iterator<ManagerProjectPropertyServiceBean> it = homeServiceList.iterator();
									while (it.hasNext()) {
										ManagerProjectPropertyServiceBean homeServiceBean = it.next();
										String content = homeServiceBean.getContent();
										// A null serviceType throws here; the catch below turns
										// that into false.
										if (serviceType.equals(content)) {
											isOpenServiceCallBack.isOpenService(true);
											return;
										}
									}
									isOpenServiceCallBack.isOpenService(false);
								} else {
									isOpenServiceCallBack.isOpenService(false);
								}
							} else {
								isOpenServiceCallBack.isOpenService(false);
								Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Any failure while parsing or walking the list is reported as the
							// service not being open.
							isOpenServiceCallBack.isOpenService(false);
						}
					}

					@Override
					public void onFailureCallBack(HttpException error,
							String msg) {
						// Network and HTTP errors give false without any message to the user.
						isOpenServiceCallBack.isOpenService(false);
					}
				
				});
	}
	/**
	 * 拼接 Body参数，添加了自定义参数。
	 * @param params
	 * @return
	 */
	static String assemblyBodyParam(Map<String,Object> params) {
		// Builds the appDevice block from the platform name, Build.DEVICE and the app's version
		// name.
		String qdPlatform = "android";
		String qdDevice = android.os.Build.DEVICE;
		String qdVersion = PackageUtil.getVersionName(QdApplication.getMyApplicationContext());
		Map<String, String> appDevice = new HashMap<String, String>();
		appDevice.put("qdDevice", qdDevice);
		appDevice.put("qdPlatform", qdPlatform);
		appDevice.put("qdVersion", qdVersion);
		
		// A null map is replaced so callers may pass null and still get a body containing only
		// appDevice.
		if(null == params){
			params = new HashMap<String, Object>();
		}
		// This writes into the caller's own map, so the caller's map gains appDevice and any
		// existing appDevice entry is replaced.
		params.put("appDevice", appDevice);
		return JSON.toJSONString(params);
	}
	public interface IsOpenServiceCallBack {
		public void isOpenService(boolean isOpen);
	}
}
