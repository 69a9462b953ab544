/*
 * Stores and reads the signed-in user through UserCache. Setting the user stores it in UserCache
 * and then starts LoginSetChangedService with the action "ACTION_IM". Any exception from that
 * start is printed and ignored, so the stored user stays set.
 */
package com.taldabex.community.framework.application;

import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.service.LoginSetChangedService;

import java.util.Observable;

/**公共常量表*/
public class CacheConstant extends Observable {
	private static LoginCacheUserBean mCacheUser;

	public static LoginCacheUserBean getmCacheUser() {
		// The session is UserCache's, which the start and the sign-in fill; never null.
		return UserCache.getInstance();
	}

	public static void setmCacheUser(LoginCacheUserBean mCacheUser) {
		UserCache.setUser(mCacheUser);
		try {
			LoginSetChangedService.start(UIHelper.getContext(),"ACTION_IM");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
