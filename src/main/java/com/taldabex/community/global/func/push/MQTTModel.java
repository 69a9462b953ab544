/*
 * Connects this device to the push broker and keeps the server's binding of its push token to an
 * account and project current. The constructor reads the device id and the last confirmed
 * "id_project" string from PushSpCacheManager. When they differ, it stops the MQTT service and
 * posts the token through PushService, then starts the service on port 1883. Only a reply with
 * code 200 stores the combined string, so later constructions skip the upload.
 */
package com.taldabex.community.global.func.push;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.cache.spcache.PushSpCacheManager;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.mqtt.MQTTService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mqtt服务请求操作
 */
public class MQTTModel {
	private PushService pushService;
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 账号id
	 */
	private String mAccountId;
	/**
	 * 推送地址
	 */
	private String mPushIp;
	
	private String projectId;
	/**
	 * 推送端口
	 */
	private int mPushPort;
	/**
	 * 推送Token
	 */
	private String mPushToken = "";

	private String mCachePushToken;

	public MQTTModel(Context context, String accountId, String projectId) {
		this.mContext = context;
		pushService=new PushService(mContext);
		this.projectId=projectId;
		this.mPushIp = GlobleConstant.MPUSHIP;
		this.mAccountId = accountId;
		this.mPushPort = 1883;
		this.mPushToken=PushSpCacheManager.getInstance().getPushAndroidID();
		mCachePushToken=PushSpCacheManager.getInstance().getPushToken();
		// For device id "abc" and project "p1" the cache must hold "abc_p1"; a null value, another
		// device id or another project triggers a stop and a fresh upload.
		if ((mCachePushToken==null)||  !(mCachePushToken.equals(mPushToken + "_" + projectId))) {
			stop();
			uploadPushToken();
		}
		startMqttService(mPushIp, mPushPort);
	}

	/**
	 * MQTT开始服务
	 */
	public void start() {
		// The constructor calls startMqttService without this guard, so only this entry point
		// skips an empty host or a non-positive port.
		if(!TextUtils.isEmpty(mPushIp) && mPushPort > 0){
			startMqttService(mPushIp, mPushPort);
		}
	}

	public void stop() {
		MQTTService.actionStop(QDApplicationUtil.getContext());
	}
	public void uploadPushToken() {
		pushService.getUploadTopic(mAccountId, projectId, mPushToken, new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {}
			@Override
			public void onSuccessCallBack(String t) {
				try {
					JSONObject object = new JSONObject(t);
					int code = object.optInt("code");
					// Any other code, a parse error or a failure leaves the cache unchanged, so
					// the next construction tries the upload again.
					if (code== 200) {
						PushSpCacheManager.getInstance().setPushToken(mPushToken + "_" + projectId);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailureCallBack(HttpException e, String t) {

			}
		});
	}
	/**
	 * 获得推送tokken
	 */
	public String getPushToken() {
		return mPushToken;
	}
	/**
	 * 开始MQTT服务
	 *
	 * @param mPuship
	 * @param mPushport
	 */
	private void startMqttService(String mPuship, int mPushport) {
		// The cached device id is passed along with the host and port as the connection
		// parameters.
		MQTTParasImpl mMQTTParams = new MQTTParasImpl(QDApplicationUtil.getContext(), mPushToken, mPuship, mPushport);
		MQTTService.actionStart(QDApplicationUtil.getContext(), mMQTTParams);
	}
}
