/*
 * Tracks one door-opening attempt across two starts using the static relationId. A start whose
 * "state" extra is not 1 records a relationId if none is set. A start with state 1 broadcasts a
 * successful outcome to OpenDoorBarrierFreeReciver, sends an opening log only if relationId was
 * set, then clears it. Every start ends with stopSelf.
 */
package com.taldabex.community.global.opendoor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.session.cache.UserCache;

/**
 * 开门请求更新状态
 *
 */
@Deprecated
public class OpenDoorBarrierFreeService extends Service {

	/**
	 * Shared across starts of this service; empty means no attempt is pending.
	 */
	public static String relationId = "";

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		int state = intent.getExtras().getInt("state", 0);
		if (state == 1) {
			boolean success = intent.getExtras().getBoolean("success");
			String reason;
			if (!success) {
				reason = intent.getExtras().getString("reason");
			} else {
				reason = "开门成功，请通行";
			}

			// Restores the cached user when none is in session, so the success branch below can
			// still run; load failures are only printed.
			if(!UserCache.isLoggedIn()){
				try {
					LoginCacheUserBean loginCacheUserBean = UserCache.loadUser(this);
					if(null != loginCacheUserBean) {
						UserCache.setUser(loginCacheUserBean);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			if (UserCache.isLoggedIn()&&success) {
				UmengEventTracker.getInstance().onEvent("event_bluetoothOpenDoorClick",
						"触发方式", "超能门禁通行");

				Intent i = new Intent();
				i.setAction(OpenDoorBarrierFreeReciver.ACTION);
				i.putExtra(OpenDoorBarrierFreeReciver.PARAMS, reason);
				sendBroadcast(i);
				if (!TextUtils.isEmpty(relationId)) {
					OpenDoorBlueToothManager.getInstance().pushOpenDoorLog(this, "0", "请通行", "101", "0");
				}

			}
			relationId = "";
		} else {
			if (TextUtils.isEmpty(relationId)) {
				// Format is memberId_projectId_displayName_millis, for example "12_34_name_5000".
				// It is kept until a state 1 start clears it.
				relationId = UserCache.getMemberIdString() + "_" +
						UserCache.getProjectId2() + "_" + UserCache.getDisplayName() + "_" + System.currentTimeMillis();
			}
		}
		//关闭本身
		stopSelf();


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
