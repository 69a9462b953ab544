/*
 * Turns incoming push broadcasts into system notifications. A payload repeated within ten seconds
 * is dropped. The rest is parsed as JSON to choose a title and a message type. The raw payload and
 * the type go into a click broadcast that the notification fires when tapped.
 */
package com.taldabex.community.global.push;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.taldabex.community.R;
import com.taldabex.community.global.utils.LogUtils;
import com.selvevio.sdk.utils.NotificationUtils;
import com.selvevio.sdk.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class MQTTMessageReceiver extends BroadcastReceiver {

	public final static String INTENT_BROADCAST_RECEIVER_SCHEME = "broadcast_receiver_scheme";

	public final static String INTENT_BROADCAST_MESSAGE_TYPE = "broadcast_receiver_type";
	//老的消息类型
	public final static Integer MESSAGE_TYPE_OLD=1;
	//新的消息类型
	public final static Integer MESSAGE_TYPE_NEW=2;

	private boolean isShowMessage = true;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Only the push service's message-received action is handled; everything else is ignored.
		if (intent == null || !intent.getAction().equals("com.selvevio.sdk.net.mqtt.MSGRECVD")) {
			return;
		}

		String topic = intent.getStringExtra("com.selvevio.sdk.net.mqtt.MSGRECVD_TOPIC");
		String message = intent.getStringExtra("com.selvevio.sdk.net.mqtt.MSGRECVD_MSG");

		try {

			SPUtil sp = new SPUtil(context, "PushRepeat");

			String historyMessage = sp.getValue("message", null);
			long historyTime = sp.getValue("time", 0l);

			// The last payload and its time are kept in the "PushRepeat" preferences. Example: the
			// same payload at 0 s and again at 4 s is dropped, but at 12 s it passes and the
			// stored time becomes 12 s.
			if (historyMessage != null && historyMessage.equals(message)) {
				if (System.currentTimeMillis() - historyTime < 10 * 1000) {
					return;
				}
				sp.setValue("time", System.currentTimeMillis());
			} else {
				sp.setValue("message", message);
				sp.setValue("time", System.currentTimeMillis());
			}

		} catch (Exception e) {
			// Preference errors are only printed, so the message is still processed.
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(message)) {
			return;
		}

		message = new String(message.getBytes());
		LogUtils.i("MQTTMessageReceiver=" + message);
		String msg = "";
		// Stays -1, with an empty title, when neither shape matches, including an entity without
		// alerttitle; a notification is still shown.
		int messageType=-1;
		try {
			JSONObject m = new JSONObject(message);
			if (m.has("entity")) {
				JSONObject entity = m.getJSONObject("entity");
				if (entity.has("alerttitle")) {

					msg += entity.getString("alerttitle");
					messageType=MESSAGE_TYPE_NEW;
				}
			} else if (m.has("title")) {
				msg += m.getString("title");
				messageType=MESSAGE_TYPE_OLD;
			}

			Intent i = new Intent("com.selvevio.app.NOTIFICATIONCLICK");
			i.putExtra(INTENT_BROADCAST_RECEIVER_SCHEME, message);
			i.putExtra(INTENT_BROADCAST_MESSAGE_TYPE,messageType);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			// Using a fresh notification id as the request code keeps each PendingIntent separate,
			// so FLAG_UPDATE_CURRENT does not overwrite the extras of earlier notifications.
			PendingIntent pi = PendingIntent.getBroadcast(context,
					NotificationUtils.getNextNotificationId(context), i,
					PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationUtils.showNotification(context, pi, msg,
					R.drawable.common_img_qd_logo, true, true);
		} catch (JSONException e) {
			// A payload that is not valid JSON produces no notification.
			e.printStackTrace();
		}
	}
}
