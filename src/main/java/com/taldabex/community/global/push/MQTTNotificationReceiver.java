/*
 * Handles taps on push notifications by opening the right screen. It reads the raw payload and the
 * message type from the click broadcast and starts the splash screen when the app process is not
 * running. Then, if the stored project ID is "-1", it starts the splash screen. Otherwise it
 * routes by type: old-style payloads go to PushHandleManager, new-style payloads and
 * instant-message extras go to the main activity, and anything else opens the main activity with
 * the value 1.
 */
package com.taldabex.community.global.push;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.taldabex.community.framework.utils.ToolUtil;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.utils.LogUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;

public class MQTTNotificationReceiver extends BroadcastReceiver {

	public static final int PUSH_ENTER_MESSAGE_LIST = 10010;
	public static final int PUSH_ENTER_CHANGE_PROJECT = 10015;
	private static final String PACKAGENAME="com.taldabex.community";

	@Override
	public void onReceive(Context mContext, Intent intent) {
		if (intent == null
				|| !intent.getAction().equals("com.selvevio.app.NOTIFICATIONCLICK")) {
			return;
		}
		String message = intent
				.getStringExtra(MQTTMessageReceiver.INTENT_BROADCAST_RECEIVER_SCHEME);
		// Defaults to -1 when the extra is absent, which reaches the final branch.
		Integer messageType=intent.getIntExtra(MQTTMessageReceiver.INTENT_BROADCAST_MESSAGE_TYPE,-1);
		LogUtils.i("MQTTNotificationReceiver="+message);

		/**
		 * 进程是否在运行,若进程未运行则拉起进程
		 */
		if(!ToolUtil.isRunning(mContext,PACKAGENAME)){
			Intent intentApp = new Intent();
			intentApp.setComponent(new ComponentName(PACKAGENAME, "com.taldabex.community.business.home.activity.SplashActivity"));
			// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context has no activity task
			// to start into.
			intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intentApp);

		}
		if (UserInfoUtil.getProjectID().equals("-1")) {
			Intent intent1 = new Intent();
			intent1.setComponent(new ComponentName(PACKAGENAME, "com.taldabex.community.business.home.activity.SplashActivity"));
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent1);
		} else {
			/**
			 * 消息类型判断,new类型和old类型
			 */
			if (messageType== MQTTMessageReceiver.MESSAGE_TYPE_OLD) {
				PushHandleManager mHandler = new PushHandleManager(message, mContext);
				mHandler.HandlerEvent();
			} else if (messageType== MQTTMessageReceiver.MESSAGE_TYPE_NEW) {
				PageCtrl.start2MainActivityFromPush(mContext,message);
			} else  if(messageType==RongCloudEvent.MESSAGE_TYPE_IM) {
				// This branch reads its details from extras that the click intent itself must
				// carry.
				String imName = intent.getStringExtra("imName");
				String imPath = intent.getStringExtra("imPath");
				String imTargetId = intent.getStringExtra("imTargetId");
				String imTitle = intent.getStringExtra("imTitle");
				boolean isFromWatch = intent.getBooleanExtra("isFromWatch",false);
				boolean isFromGroup = intent.getBooleanExtra("isFromGroup",false);
				PageCtrl.start2MainActivityFromImPush(mContext, imName, imPath, imTargetId,imTitle,isFromWatch,isFromGroup);
			}else {
				PageCtrl.start2MainActivityFromPush(mContext, 1);
			}
		}
	}
}
