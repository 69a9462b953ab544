/*
 * Holds the new social section's settings in the "qdNewSocialCache" preference file, which is
 * opened once when the lazily built instance is created. The file stores a first-open flag, a
 * global theme title and the time of the last index refresh. Each getter returns its own default
 * while the key is absent.
 */
package com.taldabex.community.global.func.cache.spcache;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.utils.sputil.SPUtil;

public class NewSocialCacheManager {

    private static NewSocialCacheManager instance;
    private SPUtil newSocialSp;

    public static NewSocialCacheManager getInstance() {
        if (instance == null) {
            instance = new NewSocialCacheManager();
        }
        return instance;
    }

    private NewSocialCacheManager() {
        newSocialSp = new SPUtil(QDApplicationUtil.getContext(), "qdNewSocialCache");
    }

    private static final String FIRST_OPEN_NEWSOCIAL = "firstOpenNewscoial";
    private static final String SP_KEY_NEW_SOCIAL_GLOBAL_THEME_TITLE = "global_theme_title";
    private static final String INDEX_LAST_REFRESH_TIME = "last_refresh_time_key";

    public boolean isFirstOpenSocial() {
        // True until setFirstOpenSocial(false) has been stored, so a new install counts as a first
        // open.
        return newSocialSp.getValue(FIRST_OPEN_NEWSOCIAL, true);
    }

    public void setFirstOpenSocial(boolean isFirstOpen) {
        newSocialSp.setValue(FIRST_OPEN_NEWSOCIAL, isFirstOpen);
    }

    public String getGlobalThemeTitle() {
        // Reads as an empty string until a title has been saved.
        return newSocialSp.getValue(SP_KEY_NEW_SOCIAL_GLOBAL_THEME_TITLE, "");
    }

    public void setGlobalThemeTitle(String title) {
        newSocialSp.setValue(SP_KEY_NEW_SOCIAL_GLOBAL_THEME_TITLE, title);
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        newSocialSp.setValue(INDEX_LAST_REFRESH_TIME, lastRefreshTime);
    }

    public long getLastRefreshTime() {
        // The (long) cast on 0 selects the long overload of getValue, matching the long written by
        // setLastRefreshTime; an unset time reads as 0.
        return newSocialSp.getValue(INDEX_LAST_REFRESH_TIME, (long) 0);
    }

}
