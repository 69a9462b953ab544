/*
 * Keeps one integer hobby setting in its own store, "qdhobbyConfigCache", behind a lazily created
 * singleton; the getter returns 0 until a value is stored.
 */
package com.taldabex.community.cache2;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.prefs.PrefsHelper;

public class HobbyConfigCache {

    public static final String keyHobbyConfig = "hobbyConfigKey";
    private PrefsHelper prefs = new PrefsHelper(QDApplicationUtil.getContext(), "qdhobbyConfigCache");

    private static HobbyConfigCache instance;

    private HobbyConfigCache() {

    }

    public static HobbyConfigCache getInstance() {
        if (null == instance) {
            instance = new HobbyConfigCache();
        }
        return instance;
    }


    public int getHobbyConfig() {
        // 0 is returned when nothing is stored under keyHobbyConfig.
        int config = prefs.getInt(keyHobbyConfig, 0);
        return config;
    }

    public void setHobbyConfig(Integer config) {
        prefs.putInt(keyHobbyConfig, config);

    }

}
