/*
 * A lazily created single instance wraps one PrefsHelper. Each getter passes its own fallback:
 * NO_CODE for the two codes, an empty string for the JSON lists and false for the flags. Each
 * setter writes one key. JSON is stored and returned as given, and parsing is left to callers.
 */
package com.taldabex.community.cache2;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.prefs.PrefsHelper;

/**
 * The door-opening state kept across starts, in the "openDoor" preferences file: the chosen door
 * code (and the one replaced), the door list as JSON, the open-door log waiting to be sent, and
 * whether the home-screen shortcut was made and the notice was dismissed.
 */
public class OpenDoorCache {

    /** Stored when no door code is chosen. */
    public static final String NO_CODE = "-1";

    private static final String keyOpenDoorCode = "openDoorCode";
    private static final String keyDelOpenDoorCode = "delOpenDoorCode";
    private static final String keyNormalDoorList = "normalDoorList";
    private static final String keyOpenDoorInfoCacheList = "openDoorInfoCacheList";
    private static final String keyNotifi = "notifi";
    private static final String keyShortCut = "shortCut";

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * object.
     */
    private static volatile OpenDoorCache instance;
    private final PrefsHelper prefs;

    private OpenDoorCache() {
        prefs = new PrefsHelper(QDApplicationUtil.getContext(), "openDoor");
    }

    public static OpenDoorCache getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check, under the
        // lock, stops two threads from each building one.
        if (instance == null) {
            synchronized (OpenDoorCache.class) {
                if (instance == null) {
                    instance = new OpenDoorCache();
                }
            }
        }
        return instance;
    }

    public String getOpenDoorCode() {
        // Returns NO_CODE rather than null when no code is stored, so callers compare against that
        // constant.
        return prefs.getString(keyOpenDoorCode, NO_CODE);
    }

    public void setOpenDoorCode(String code) {
        prefs.putString(keyOpenDoorCode, code);
    }

    public String getDelOpenDoorCode() {
        return prefs.getString(keyDelOpenDoorCode, NO_CODE);
    }

    public void setDelOpenDoorCode(String code) {
        prefs.putString(keyDelOpenDoorCode, code);
    }

    public String getNormalDoorList() {
        return prefs.getString(keyNormalDoorList, "");
    }

    public void setNormalDoorList(String json) {
        prefs.putString(keyNormalDoorList, json);
    }

    public String getOpenDoorInfoCacheList() {
        return prefs.getString(keyOpenDoorInfoCacheList, "");
    }

    public void setOpenDoorInfoCacheList(String json) {
        prefs.putString(keyOpenDoorInfoCacheList, json);
    }

    public void clearOpenDoorInfoCacheList() {
        // After removal, the getter returns its empty fallback again, as if the value had never
        // been set.
        prefs.remove(keyOpenDoorInfoCacheList);
    }

    public boolean isNotifi() {
        // Returns false until setNotifi(true) has been stored.
        return prefs.getBoolean(keyNotifi, false);
    }

    public void setNotifi(boolean notified) {
        prefs.putBoolean(keyNotifi, notified);
    }

    public boolean hasShortCut() {
        return prefs.getBoolean(keyShortCut, false);
    }

    public void setShortCut(boolean made) {
        prefs.putBoolean(keyShortCut, made);
    }
}
