/*
 * Restarts the MQTT push connection whenever this receiver gets a broadcast, rebuilding the client
 * settings from a token cached in default shared preferences and passing them to MQTTService with
 * port 1883.
 */
package com.taldabex.community.global.func.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.constant.AppConstants;
import com.selvevio.sdk.mqtt.MQTTService;

/**
 * 收到广播后，用缓存的pushtoken重新启动MQTT连接。
 *
 */
public class WakeUpMQTT extends BroadcastReceiver {
	private SharedPreferences prefs;
	private String pushToken;
	private static final String PUSH_TOKEN_PREF_KEY = "pushtoken";

	@Override
	public void onReceive(Context context, Intent intent) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.connectMqtt(AppConstants.MQTT_HOST, 1883);
	}

	private void connectMqtt(String host, int port) {
		// If no token is cached, nothing starts. The client id is the text before the first
		// underscore, so "abc_def" gives "abc"; a token with no underscore makes indexOf return -1
		// and substring throw.
		pushToken = prefs.getString(PUSH_TOKEN_PREF_KEY, null);
		if (pushToken != null) {
			MQTTParasImpl mqttParas = new MQTTParasImpl(
					QDApplicationUtil.getContext(),
					pushToken.substring(0, pushToken.indexOf("_")), // MQTT的ClientID
					host, // MQTT服务器的IP
					port); // MQTT服务器开放的端口
			MQTTService.actionStart(QDApplicationUtil.getContext(), mqttParas);
		}
	}

}
