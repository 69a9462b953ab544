/*
 * Keeps the push token and a locally generated device id in the "qdPushCache" store, behind a
 * single lazily created instance that all callers share.
 */
package com.taldabex.community.global.func.cache.spcache;

import android.text.TextUtils;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.utils.sputil.SPUtil;

import java.util.UUID;

public class PushSpCacheManager {
    public static final String PRESIST_PUSHTOKEN_KEY = "pushtoken";
    public static final String ANDROID_ID = "android_id";
    private static PushSpCacheManager instance;
    private SPUtil pushSp;

    public static PushSpCacheManager getInstance() {
        if (instance == null) {
            instance = new PushSpCacheManager();
        }
        return instance;
    }

    private PushSpCacheManager() {
        pushSp = new SPUtil(
                QDApplicationUtil.getContext(),
                "qdPushCache");
    }

    public String getPushToken() {
        // Returns null when no token has been saved.
        return pushSp.getValue(PRESIST_PUSHTOKEN_KEY, null);
    }

    public void setPushToken(String Token) {
        pushSp.setValue(PRESIST_PUSHTOKEN_KEY, Token);
    }

    /**
     * Returns the stored id. On first use, or after an empty value was saved, it generates a
     * random UUID, persists it and returns it, so later calls give the same value until
     * setPushAndroidID replaces it.
     */
    public String getPushAndroidID() {
        String uuid = pushSp.getValue(ANDROID_ID, "");
        if (TextUtils.isEmpty(uuid)) {

            uuid = UUID.randomUUID().toString();
            pushSp.setValue(ANDROID_ID, uuid);
        }
        return uuid;
    }

    public void setPushAndroidID(String androidID) {
        pushSp.setValue(ANDROID_ID, androidID);
    }
}
