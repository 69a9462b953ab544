/*
 * Groups the app's separate cleanup steps behind one lazily created shared instance, so logout or
 * cache-clearing code can wipe each store on its own: the user session with its MQTT service, the
 * image loader caches, the HTTP request cache, the push token, the IM login preferences, the
 * lock-pattern data and the common app preferences. Each method touches a single store and none of
 * them calls another. The caller therefore decides which steps run and in what order.
 */
package com.taldabex.community.global.func.cache;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.func.cache.spcache.APPCommonCacheManager;
import com.taldabex.community.global.func.cache.spcache.IMSpCacheManager;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.mqtt.MQTTService;

/**
 * Description :清除缓存管理类
 */
public class QdClearCacheManager {

    private static QdClearCacheManager qdClearCacheManager = null;

    /**
     * Builds the instance on the first call and returns that same object afterwards; the static
     * field is the class's only state.
     */
    public static QdClearCacheManager getInstance() {
        if (qdClearCacheManager == null) {
            qdClearCacheManager = new QdClearCacheManager();
        }
        return qdClearCacheManager;
    }

    // ===============================================================================================
    //                                  ============  user ==========
    // ===============================================================================================

    public void clearUserInfoData() {
        // The MQTT service is stopped first, while the logged-in user data it ran under is still
        // in place; onLogout then resets the in-memory user.
        MQTTService.actionStop(QDApplicationUtil.getContext());
        UserInfoUtil.onLogout();
        // Writes the logged-out user back through UserInfoUtil.save, so the reset done by onLogout
        // is also what is persisted.
        UserInfoUtil.save(QDApplicationUtil.getContext());
    }

    // ===============================================================================================
    //                                  ============  image ==========
    // ===============================================================================================

    public void clearImageData() {
        // Universal Image Loader does not allow cache calls before it is initialised, so the guard
        // turns this method into a no-op in that case. Otherwise the disk cache is cleared before
        // the memory cache.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    // ===============================================================================================
    //                                  ============  request ==========
    // ===============================================================================================
    public void  clearRequestData(){
        // Empties whatever request cache OkHttpClientManager returns for the application context.
        OkHttpClientManager.getInstance().getRequestCache(QDApplicationUtil.getContext()).clear();
    }

    // ===============================================================================================
    //                                  ============  push ==========
    // ===============================================================================================

    public void  clearPushCacheData(){
        // Only the push token is dropped here; the rest of the user data is left to
        // clearUserInfoData.
        UserInfoUtil.clearPushToken();
    }

    // ===============================================================================================
    //                                  ============  im ==========
    // ===============================================================================================
    public void clearImCacheData(){
        // Only the "IM" token file is cleared; the per-member message-count files kept by
        // IMSpCacheManager are left untouched.
        IMSpCacheManager.getInstance().clearIMLoginCache();
    }

    // ===============================================================================================
    //                                  ============  lockScreen==========
    // ===============================================================================================

    public void clearLockScreenCacheData(){
        // Delegates to the lock-pattern utility held by the application instance, which must
        // already exist when this runs.
        QdApplication.getInstance().getLockPatternUtils().clearLockAll();
    }

    // ===============================================================================================
    //                                  ============  appCommon==========
    // ===============================================================================================
    public void clearAppCommonCacheData() {
        // Empties the whole common preference file, including server addresses and environment
        // flags, so every getter there returns its built-in default afterwards.
        APPCommonCacheManager.getInstance().clearAllData();
    }
}
