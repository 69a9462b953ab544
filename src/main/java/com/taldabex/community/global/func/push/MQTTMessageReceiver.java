/*
 * Turns MQTT push broadcasts into actions for the user. onReceive first drops a copy of the last
 * message that arrives within ten seconds, then parses the JSON body and does one of three things:
 * shows an in-app dialog, passes a QR-code payload to SkipDispatcher, or posts a system
 * notification. Tapping the notification sends a NOTIFICATIONCLICK broadcast with the raw message
 * and a type, which MQTTNotificationReceiver reads. The type is TYPE_SKIP for entity messages with
 * an alert title and TYPE_DEFAULT for titled top-level messages. The last message and its time are
 * shared between calls through the PushRepeat preferences.
 */
package com.taldabex.community.global.func.push;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.global.func.skipmodel.bean.SkipBean;
import com.selvevio.sdk.log.Logger;
import com.selvevio.sdk.util.ContextHelper;
import com.selvevio.sdk.util.NotificationHelper;
import com.selvevio.sdk.prefs.PrefsHelper;

import org.json.JSONObject;

/**
 * 接收MQTT推送消息并显示通知
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class MQTTMessageReceiver extends BroadcastReceiver {

	/**
	 * 用于检测应用程序中所有从MQTT推送服务发来的消息的Intent Action
	 */
	public static final String ACTION_MSG_RECEIVED     = "com.selvevio.sdk.net.mqtt.MSGRECVD";
	/**
	 * MQTT消息所带的存放消息源topic的String类型的Extra
	 */
	public static final String EXTRA_TOPIC             = "com.selvevio.sdk.net.mqtt.MSGRECVD_TOPIC";
	/**
	 * MQTT消息所带的存放消息具体内容的String类型的Extra
	 */
	public static final String EXTRA_MSG               = "com.selvevio.sdk.net.mqtt.MSGRECVD_MSG";

	/**
	 * Extra keys for the click broadcast. One holds the full JSON message and one holds its
	 * routing type; MQTTNotificationReceiver reads them and QDPushParserActivity also writes them.
	 */
	public static final String EXTRA_SCHEME            = "broadcast_receiver_scheme";
	public static final String EXTRA_TYPE			   = "broadcast_receiver_type";

	/**
	 * Routing types sent in EXTRA_TYPE. A message that has neither an entity alert title nor a
	 * top-level title keeps the type -1.
	 */
	public static final Integer TYPE_SKIP = 2;
	public static final Integer TYPE_DEFAULT = 1;

	
	private boolean enabled = true;
	@Override
	public void onReceive(Context ctx, Intent intent) {

		// Only the MQTT message action is handled; any other intent that reaches this receiver is
		// ignored.
		if(intent == null || !intent.getAction().equals( ACTION_MSG_RECEIVED)) return;
		
		String topic = intent.getStringExtra( EXTRA_TOPIC);
		String msg = intent.getStringExtra( EXTRA_MSG);

		String param = null;
		try {
			// 消息频繁显示问题
			PrefsHelper receiverCachePrefsHelper = new PrefsHelper(ctx, "PushRepeat");
			// The last message text and the time it was handled are kept in preferences, so the
			// repeat check still works after the process restarts.
			String cacheMessage = receiverCachePrefsHelper.getString("message", null);
			long cacheTime = receiverCachePrefsHelper.getLong("time", 0L);

			// A copy of the stored text that arrives within 10000 ms is dropped. For example, with
			// a stored time of 1000 and a copy at 9000, the difference is 8000 < 10000, so the
			// method returns. A dropped copy leaves the stored time as it was, so the window
			// counts from the last copy that was handled.
			if(cacheMessage != null && cacheMessage.equals(msg)){
				long currenttime = System.currentTimeMillis();
				long difference = currenttime - cacheTime;
				if(difference < 10000){
					return;
				}
				receiverCachePrefsHelper.putLong("time", currenttime);
			} else {
				receiverCachePrefsHelper.putString("message", msg);
				receiverCachePrefsHelper.putLong("time", System.currentTimeMillis());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		// This check runs after the repeat bookkeeping, so an empty message can still be written
		// as the last message.
		if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(msg)) {
			return;
		}
		
		String message = new String(msg.getBytes());
		Logger.error("MQTTMessageReceiver="+message);

		try {
			String title = "";
			int type = -1;
			// A parse error or a missing field goes to the outer catch, and then no notification
			// is shown.
			JSONObject jsonObject = new JSONObject(message);
			if (jsonObject.has("entity")) {
				JSONObject entity = jsonObject.getJSONObject("entity");
				// 二维码扫描
				if (entity.has("skno")) {
					// Read before the alerttitle check, so the 8100 branch below also applies to
					// entities that have no alert title.
					param = entity.optString("skno");
				}


				if(entity.has("alerttitle")) {

					title = "" + entity.getString("alerttitle");
					// An alert title makes the push a skip type, and its full JSON is passed on
					// when the notification is tapped.
					type = TYPE_SKIP;

					try {

						SkipBean skipInfo = SkipDispatcher.getInstance().parseSkipBean(message);
						// When the app is running and skno is 8000, a dialog is shown in place of
						// a notification and processing stops. A parse error here only skips the
						// dialog, and the notification is still posted.
						if(ContextHelper.isAppRunning(ctx, "com.taldabex.community") && skipInfo.getSkno() == 8000){
							// 车辆行为管家
							PageNavigator.showSkipDialog(ctx, title, skipInfo.getCarAction());
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if(jsonObject.has("title")) {

				title = "" + jsonObject.getString("title");
				type = TYPE_DEFAULT;
			}


			// When skno is 8100, the QR-code handler takes the whole message and no notification
			// is posted.
			if (param != null && param.equals(String.valueOf(8100))) {
				// 扫描后台向app推送的二维码直接触发二维码扫描功能
				SkipDispatcher.getInstance().handleQrCode(ctx,message);
				return;
			}

			// Tapping the notification fires this broadcast instead of opening a page directly, so
			// MQTTNotificationReceiver does the routing.
			Intent pushIntent = new Intent("com.selvevio.app.NOTIFICATIONCLICK");
			pushIntent.putExtra(EXTRA_SCHEME, message);
			pushIntent.putExtra(EXTRA_TYPE, type);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				// Lets the broadcast reach packages that are in the stopped state.
				pushIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}

			// The request code comes from NotificationHelper. FLAG_UPDATE_CURRENT replaces the
			// extras of an existing pending intent that has the same code.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx,
					NotificationHelper.getRequestCode(ctx), pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationHelper.showNotification(ctx, pendingIntent, title, R.drawable.logo, true, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
