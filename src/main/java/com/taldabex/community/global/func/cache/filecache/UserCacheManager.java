/*
 * Keeps the user's bound rooms in the SDK CacheManager and builds the paths of the user cache
 * files under the app's private files directory. getUserCacheInfo loads the cached login user on
 * the long-running thread pool. When a user is found, it installs it through
 * UserInfoUtil.setmCacheUser. That result therefore arrives after the method has returned, and
 * code reading the cached user straight after the call may not see it yet.
 */
package com.taldabex.community.global.func.cache.filecache;

import android.content.Context;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.utils.QDThreadHelper;
import com.selvevio.sdk.manager.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description :用户缓存管理类
 */
public class UserCacheManager {

    private static UserCacheManager userCacheManager = null;

    public static UserCacheManager getInstance() {
        if (userCacheManager == null) {
            userCacheManager = new UserCacheManager();
        }
        return userCacheManager;
    }

    // ===============================================================================================
    // ============
    // room ==========
    // ===============================================================================================

    public List<BrickBindingRoomBean> readUserAllRooms() {
        // The unchecked cast gives the stored ArrayList its element type back. The result can be
        // null when nothing has been saved, so callers check for it.
        List<BrickBindingRoomBean> list = (List<BrickBindingRoomBean>) CacheManager.getInstance(ArrayList.class).read(
                "qd_user_all_rooms");
        return list;
    }

    public void saveUserAllRooms(ArrayList<BrickBindingRoomBean> brickBindingRoomBeans) {
        CacheManager.getInstance(ArrayList.class).save("qd_user_all_rooms", brickBindingRoomBeans);
    }

    public String getUserDirCachePath() {
    	// Builds "<filesDir>/taldabex1.4.0". The directory is not created here.
    	String path = QDApplicationUtil.getContext().getFilesDir().getAbsolutePath() + File.separator + "taldabex1.4.0";
    	return path;
    }
    
    public File getUserCacheFile() {
        // Both user files sit in the directory from getUserDirCachePath, and neither method
        // creates the file or that directory.
        return new File(getUserDirCachePath() + File.separator + "userCacheV24.txt");
    }

    public File getUserHistoryFile() {
        return new File(getUserDirCachePath() + File.separator + "userCache.txt");
    }

    /**
     * 读 获取用户缓存信息
     */
    public void getUserCacheInfo(final Context mContext) {
        // The Thread object serves only as a Runnable: the pool calls its run method on a pool
        // thread, and this call never starts a separate thread.
        QDThreadHelper.getLongPool().execute(new Thread() {
            public void run() {
                super.run();
                LoginCacheUserBean mLoginCacheUserBean = UserInfoUtil.onReaderCacheUser(mContext);
                // A null read leaves whatever cached user UserInfoUtil already held in place.
                if (mLoginCacheUserBean != null) {
                    UserInfoUtil.setmCacheUser(mLoginCacheUserBean);
                }
            }
        });
    }
}
