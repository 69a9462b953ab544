/*
 * Groups the clear and reset calls for several separate stores behind one lazily created
 * singleton. Callers can wipe community preferences, IM message counts, gesture password data,
 * session state or the HTTP cache one at a time. Each method only forwards to its own store, and
 * nothing here orders the calls or shares state between them.
 */
package com.taldabex.community.cache;

import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.cache2.ImMessageCountCache;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.gesture.GesturePasswordManager;
import com.selvevio.sdk.framework.http3.cache.CacheManager;

/**
 * App缓存管理类
 */
public class AppCacheManager {
 

	private static AppCacheManager instance;
	public static AppCacheManager getInstance(){
		if(instance == null){
			instance = new AppCacheManager();
		}
		return instance;
	}

 
	/**
	 * 社区缓存
	 */
	public void clearCommunityCache(){
		AppPreferences.getInstance().clear();
	}
	
	/**
	 * 用户缓存
	 */
	public void clearUserCache(){
		ImMessageCountCache.getInstance().clear();
	}
	
	/**
	 * 手势密码缓存
	 */
	public void clearGestureCache(){ 
		GesturePasswordManager.getInstance().clearAll();
	}
	/**
	 * session缓存
	 */
	public void clearSessionCache(){
		UserCache.onSessionReset();
	}
	
	/**
	 * http缓存
	 */
	public void clearHttpCache(){
		// A failure while clearing the HTTP cache is printed and swallowed, so callers never see
		// it.
		try {
		    CacheManager.INSTANCE.clear();
		} catch (Exception exp) {
		    exp.printStackTrace();
		}

	}

    /**
     * 重置账户共有的缓存
     */
	public void resetAccountCache(){
        // Logs out in memory first, then persists the resulting user state with the application
        // context.
        UserCache.logout();
        UserCache.persistUser(QDApplicationUtil.getContext());
	}
    
    public void releaseCache() {
        
    }

}
