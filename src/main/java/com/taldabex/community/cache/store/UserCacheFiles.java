/*
 * Locates the user cache files under a versioned folder inside the app's files directory and
 * preloads the saved user on a background pool. preloadUserData loads the user from disk and
 * installs it in UserCache. When the user is logged in, it also attaches extra statistics info. It
 * then refreshes the statistics base info with the member and project ids, whether or not a user
 * was found.
 */
package com.taldabex.community.cache.store;

import android.content.Context;

import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.statistics.bean.NewStaticHashMap;
import com.selvevio.sdk.thread.ThreadPools;

import java.io.File;

/**
 * 用户相关的缓存
 */
public class UserCacheFiles {
    private static UserCacheFiles instance;
    public static synchronized UserCacheFiles getInstance(){
        if(instance == null){
            instance = new UserCacheFiles();
        }
        return instance;
    }
    
    public File getUserCacheV24File(){
        return new File(getBaseDirPath() + File.separator + "userCacheV24.txt");
    }
    
    /**
     * 预加载用户数据
     */
    public void preloadUserData(final Context context){
        // The Thread is handed to the pool as a task, and the loading happens inside it. Built
        // with no target, its super.run() does nothing.
        ThreadPools.getFivePool().execute(new Thread() {
            @Override
            public void run() {
                super.run();
                LoginCacheUserBean mUserCache = UserCache.loadUser(context);
                if (mUserCache != null) {
                    UserCache.setUser(mUserCache);
                    
                    if (UserCache.isLoggedIn()) {
                        NewStaticHashMap extMap = new NewStaticHashMap();
                        StatisticsManager.getInstance().addAdditionalInfo(extMap);
                        StatisticsManager.getInstance().addNetAdditionInfo(extMap);
                    }
                    
                }
                
                // Runs even when no user was loaded, so the base info takes whatever ids UserCache
                // currently holds.
                StatisticsManager.getInstance().updateBaseInfo(UserCache.getMemberIdString(),
                        UserCache.getProjectId2(), null);
            }
        });
    }

    public String getBaseDirPath() {
        // Both cache file paths are built from this folder, so renaming it moves both files.
        return QDApplicationUtil.getContext().getFilesDir().getAbsolutePath()
                + File.separator + "taldabex1.4.0";
    }
    public File getUserCacheFile(){
        return new File(getBaseDirPath() + File.separator + "userCache.txt");
    }
}
