/*
 * Keeps IM data in two stores: the fixed "IM" store for chat info and an update flag, and a counts
 * store whose name depends on the logged-in member. Every count accessor goes through counts(),
 * which reopens the counts store whenever the login state or member id changes, so each member's
 * unread counts go to that member's own store.
 */
package com.taldabex.community.cache2;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.im.UserInfoCache;
import com.selvevio.sdk.prefs.PrefsHelper;

public class ImMessageCountCache {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile ImMessageCountCache instance;
    private PrefsHelper                         imPrefs;
    private PrefsHelper messageCountPrefs;
    private String messageCountName;

    private final String keyVoicePrivateCount = "voicePrivateCount";

    private final String keyPrivateCount = "privateCount";

    private final String keyGroupCount = "groupCount";

    private final String keyUpdateInfo = "updateInfo";

    private ImMessageCountCache() {
        imPrefs = new PrefsHelper(QDApplicationUtil.getContext(), "IM");
        // The counts file follows the login state: "im_message_count_" plus the member id, or
        // "im_message_count" when logged out. A later login or logout switches files on next use.
        if (UserCache.isLoggedIn()) {
            messageCountPrefs = new PrefsHelper(QDApplicationUtil.getContext(), "im_message_count_" + UserCache
                    .getMemberIdString());
        } else {
            messageCountPrefs = new PrefsHelper(QDApplicationUtil.getContext(), "im_message_count");
        }
    }

    public static ImMessageCountCache getInstance() {
        if (null == instance) {
            synchronized (ImMessageCountCache.class) {
                if (null == instance) {
                    instance = new ImMessageCountCache();
                }
            }
        }
        return instance;
    }

    private PrefsHelper counts() {
        // Logged in as member "42" gives "im_message_count_42"; logged out gives
        // "im_message_count". messageCountName starts as null, so the first call reopens the store
        // even though the constructor already opened one.
        String name = UserCache.isLoggedIn() ? "im_message_count_" + UserCache.getMemberIdString() : "im_message_count";
        if (!name.equals(messageCountName)) {
            messageCountPrefs = new PrefsHelper(QDApplicationUtil.getContext(), name);
            messageCountName = name;
        }
        return messageCountPrefs;
    }

    /**
     * Clears only the "IM" store; the unread counts in the counts store are kept.
     */
    public void clear() {
        if (null != imPrefs) {
            imPrefs.clear();
        }
    }

    public int getGroupCount() {
        return counts().getInt(keyGroupCount, 0);
    }

    public String getChatInfo() {
        // The key is UserInfoCache.PREFIX plus the current account id, so each account has its own
        // entry; returns an empty string when none is stored.
        return imPrefs.getString(UserInfoCache.PREFIX + UserCache.getAccountId2(), "");
    }

    public boolean isUpdateInfo() {
        return imPrefs.getBoolean(keyUpdateInfo, false);
    }

    public int getPrivateCount() {
        return counts().getInt(keyPrivateCount, 0);
    }

    /**
     * Accepts any key in the current member's counts store and returns 0 when it is absent;
     * removeCount deletes such an entry.
     */
    public int getCountByKey(String key) {
        return counts().getInt(key, 0);
    }

    public int getVoicePrivateCount() {
        return counts().getInt(keyVoicePrivateCount, 0);
    }

    public void removeCount(String key) {
        counts().remove(key);
    }

    public void setGroupCount(int count) {
        counts().putInt(keyGroupCount, count);
    }

    public void setChatInfo(String keyChatInfo) {
        imPrefs.putString(UserInfoCache.PREFIX + UserCache.getAccountId2(), keyChatInfo);
    }

    public void setUpdateInfo(boolean boo) {
        imPrefs.putBoolean(keyUpdateInfo, boo);
    }

    public void setPrivateCount(int count) {
        counts().putInt(keyPrivateCount, count);
    }

    public void setCountByKey(String key, int count) {
        counts().putInt(key, count);
    }


    public void setVoicePrivateCount(int count) {
        counts().putInt(keyVoicePrivateCount, count);
    }

}
