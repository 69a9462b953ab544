/*
 * A lazily created single instance keeps one JSON string per project. Every get and set builds its
 * key from the current project id, so switching project switches the entry that is read and
 * written.
 */
package com.taldabex.community.cache2;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.prefs.PrefsHelper;

/**
 * The services the user opened lately (as JSON), per project, in the "recentService"
 * preferences file.
 */
public class RecentServiceCache {

    private static volatile RecentServiceCache instance;
    private final PrefsHelper prefs;

    private RecentServiceCache() {
        prefs = new PrefsHelper(QDApplicationUtil.getContext(), "recentService");
    }

    public static RecentServiceCache getInstance() {
        if (instance == null) {
            synchronized (RecentServiceCache.class) {
                if (instance == null) {
                    instance = new RecentServiceCache();
                }
            }
        }
        return instance;
    }

    private String key() {
        // The project id is read on each call, not cached: project 12 gives recentService_12, and
        // a null id gives recentService_null.
        return "recentService_" + UserCache.getProjectId2();
    }

    public String getRecentService() {
        return prefs.getString(key(), "");
    }

    public void setRecentService(String json) {
        prefs.putString(key(), json);
    }
}
