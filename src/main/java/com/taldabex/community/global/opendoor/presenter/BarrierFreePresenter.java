/*
 * Decides what follows a hands-free door opening. The constructor takes the success flag and
 * reason from the intent extras. onHandlerMessage restores a cached user if needed, then, only for
 * a logged-in user and a successful opening, asks the view to show its notification and sends an
 * opening log carrying the reason.
 */
package com.taldabex.community.global.opendoor.presenter;

import android.content.Context;
import android.content.Intent;

import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.global.opendoor.model.OpenDoorModel;
import com.taldabex.community.global.opendoor.view.IBarrierFreeView;

/**
 *  处理开门逻辑
 *
 *
 */
@Deprecated
public class BarrierFreePresenter {
	private Context mContext;
	private IBarrierFreeView  mIBarrierFreeView;
	private OpenDoorModel mOpenDoorModel;
	private String reason;
	private boolean success;
	public BarrierFreePresenter(Context mContext, Intent intent, IBarrierFreeView mIBarrierFreeView){
		this.mContext = mContext;
		this.mIBarrierFreeView = mIBarrierFreeView;
		// getExtras must be non-null here; a missing "success" key reads as false, so the failure
		// reason is taken instead.
		this.success =  intent.getExtras().getBoolean("success");
		if (!success) {
			this.reason = intent.getExtras().getString("reason");
		} else {
			reason = "开门成功，请通行";
		}
		mOpenDoorModel = new OpenDoorModel(mContext);
	}
	
	public void onHandlerMessage() {
		if(!UserCache.isLoggedIn()){
			try {
				LoginCacheUserBean loginCacheUserBean = UserCache.loadUser(mContext);
				if(null != loginCacheUserBean) {
					UserCache.setUser(loginCacheUserBean);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		if(UserCache.isLoggedIn()){
			final String relationId = UserCache.getMemberIdString()+"_"+UserCache.getProjectId2()+"_"+UserCache.getDisplayName()+"_"+System.currentTimeMillis();
			
			if(success){
				//显示通知
				mIBarrierFreeView.showTaskNotifi();
				OpenDoorBlueToothManager.getInstance().pushOpenDoorLog(mContext,"0",reason,"101","0");
			}
		}
	}
}
