/*
 * A lazily created single instance wraps a PrefsHelper; getPushToken falls back to an empty string
 * when nothing is stored.
 */
package com.taldabex.community.cache2;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.prefs.PrefsHelper;

/**
 * The push client's token, in the "qdPushCache" preferences file; the token is also the id the
 * device registers under.
 */
public class PushCache {

    private static final String keyPushToken = "pushtoken";

    /**
     * volatile makes the double-checked creation below publish a fully built object to other
     * threads.
     */
    private static volatile PushCache instance;
    private final PrefsHelper prefs;

    private PushCache() {
        prefs = new PrefsHelper(QDApplicationUtil.getContext(), "qdPushCache");
    }

    public static PushCache getInstance() {
        if (instance == null) {
            synchronized (PushCache.class) {
                if (instance == null) {
                    instance = new PushCache();
                }
            }
        }
        return instance;
    }

    public String getPushToken() {
        return prefs.getString(keyPushToken, "");
    }

    public void setPushToken(String token) {
        prefs.putString(keyPushToken, token);
    }

    public String getRegisterId() {
        // Reads the same stored token, so the register id and the push token can never differ.
        return getPushToken();
    }
}
