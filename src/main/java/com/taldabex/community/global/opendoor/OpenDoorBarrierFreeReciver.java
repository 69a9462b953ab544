/*
 * Shows a notification carrying the message from an ACTION broadcast and plays a tone; tapping the
 * notification opens the splash screen. OpenDoorBarrierFreeService sends this broadcast with the
 * text under PARAMS.
 */
package com.taldabex.community.global.opendoor;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.taldabex.community.R;
import com.welvetec.opendoor.utils.NotifyBroadcastUtils;
import com.selvevio.sdk.utils.NotificationUtils;

/**
 * 意图广播开门成功反馈
 *
 *
 */
public class OpenDoorBarrierFreeReciver extends BroadcastReceiver {
	public static final String ACTION = "com.taldabex.openbarrierfree.SUCCESS_RECIVER";
	public static final String PARAMS = "message";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without this extra yields a null message.
		String message = intent.getStringExtra(PARAMS);
		Intent i = new Intent();
		i.setComponent(new ComponentName("com.taldabex.community", "com.taldabex.community.business.home.activity.SplashActivity"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
		// and updates it rather than creating a new one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationUtils.showNotification(context, pendingIntent, message, R.drawable.common_img_qd_logo,
					true, true);
		// 播放提示音
		NotifyBroadcastUtils.playWaringTone("opne_success");
	}

}
