/*
 * Receives a wake-up broadcast and, if a push token is stored in default shared preferences,
 * restarts the MQTT service against GlobleConstant.MPUSHIP on port 1883.
 */
package com.taldabex.community.global.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.selvevio.sdk.net.mqtt.MQTTService;

/**
 * mqtt唤醒 
 *
 */
public class WakeUpMQTT extends BroadcastReceiver{
	private static final String PRESIST_PUSHTOKEN_KEY = "pushtoken";
	private String mCachePushToken;
	private SharedPreferences mSP;
	@Override
	public void onReceive(Context context, Intent intent) {
		mSP = PreferenceManager.getDefaultSharedPreferences(context);
		startMqttService(GlobleConstant.MPUSHIP, 1883);
	}
	private void startMqttService(String ip,int port) {
		// Without a stored token nothing starts.
		mCachePushToken = mSP.getString(PRESIST_PUSHTOKEN_KEY, null);
		// mqtt 网络连接服务 
		if (mCachePushToken != null) {
			// Only the token part before the first underscore is passed, e.g. "abc_123" gives
			// "abc". A token without "_" makes indexOf return -1, and substring then throws.
			MQTTParasImpl mMQTTParams = new MQTTParasImpl(QdApplication.getMyApplicationContext(),
					mCachePushToken.substring(0, mCachePushToken.indexOf("_")),
						      ip,
						      port);
			MQTTService.actionStart(QdApplication.getMyApplicationContext(), mMQTTParams);
		}
	}
}
