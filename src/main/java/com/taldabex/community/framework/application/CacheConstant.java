package com.taldabex.community.framework.application;

import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.service.LoginSetChangedService;

import java.util.Observable;

/**公共常量表*/
public class CacheConstant extends Observable {
	private static LoginCacheUserBean mCacheUser;

	public static LoginCacheUserBean getmCacheUser() {
		// Never returns null; an empty user is created on first read.
		if(mCacheUser == null){
			mCacheUser = new LoginCacheUserBean();
		}
		return mCacheUser;
	}

	public static void setmCacheUser(LoginCacheUserBean mCacheUser) {
		CacheConstant.mCacheUser = mCacheUser;
		// Any failure to start the service is only logged, so the new user stays set.
		try {
			LoginSetChangedService.start(UIHelper.getContext(),"ACTION_IM");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
