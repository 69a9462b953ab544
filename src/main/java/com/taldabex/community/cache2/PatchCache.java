/*
 * Stores a patch string in the "qdPatch" store under a key that AppInstallChecker derives from the
 * application context. Each method fetches that key again on every call, so get, set and clear all
 * act on the entry for the current install key.
 */
package com.taldabex.community.cache2;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.util.AppInstallChecker;
import com.selvevio.sdk.prefs.PrefsHelper;

public class PatchCache {

    private PrefsHelper prefs = new PrefsHelper(QDApplicationUtil.getContext(), "qdPatch");

    private static PatchCache instance;

    private PatchCache() {

    }

    public static PatchCache getInstance() {
        if (null == instance) {
            instance = new PatchCache();
        }
        return instance;
    }


    public String getPatch() {

        String key = AppInstallChecker.getInstallKey(QDApplicationUtil.getContext());

        String patch = prefs.getString(key, "");
        return patch;
    }

    public void clearPatch(){
        String key = AppInstallChecker.getInstallKey(QDApplicationUtil.getContext());

        // Removes only the entry for the current install key; entries stored under other keys stay
        // in the store.
        prefs.remove(key);

    }

    public void setPatch( String patch) {

        String key = AppInstallChecker.getInstallKey(QDApplicationUtil.getContext());

        prefs.putString(key, patch);

    }

}
