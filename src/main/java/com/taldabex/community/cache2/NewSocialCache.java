/*
 * Keeps two values for the social feature in its own store, "qdNewSocialCache": a first-open flag
 * and the time of the last refresh, behind a lazily created singleton.
 */
package com.taldabex.community.cache2;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.prefs.PrefsHelper;

public class NewSocialCache {

    private static final String keyFirstOpen = "firstOpenNewscoial";
    private static final String keyLastRefreshTime = "last_refresh_time_key";
    private PrefsHelper prefs = new PrefsHelper(QDApplicationUtil.getContext(), "qdNewSocialCache");

    private static NewSocialCache instance;


    private NewSocialCache() {

    }

    public static NewSocialCache getInstance() {

        if (null == instance) {
            instance = new NewSocialCache();
        }

        return instance;
    }

    /**
     * 第一次打开
     */
    public boolean isFirstOpen() {
        // Default true, so the feature counts as opened for the first time until
        // setFirstOpen(false) is stored.
        return prefs.getBoolean(keyFirstOpen, true);
    }

    /**
     * 设置第一次打开
     */
    public void setFirstOpen(boolean value) {
        prefs.putBoolean(keyFirstOpen, value);
    }


    public void setLastRefreshTime(long time) {
        prefs.putLong(keyLastRefreshTime, time);
    }

    public long getLastRefreshTime() {

        // Returns 0 when no refresh time has been stored.
        return prefs.getLong(keyLastRefreshTime, 0);
    }

}
