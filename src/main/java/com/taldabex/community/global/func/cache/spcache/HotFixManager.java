/*
 * Keeps one patch code per app version name in the "qdPatch" preference file. Every method first
 * reads the running version name and uses it as the key. A code saved under one version is
 * therefore not seen after the version changes, though it stays in the file.
 */
package com.taldabex.community.global.func.cache.spcache;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.sputil.SPUtil;

/**
 * Description :热修复管理类
 */
public class HotFixManager {

    private static HotFixManager instance;
    private SPUtil hotFixSp;

    public static HotFixManager getInstance() {
        if (instance == null) {
            instance = new HotFixManager();
        }
        return instance;
    }

    private HotFixManager() {
        hotFixSp = new SPUtil(QDApplicationUtil.getContext(), "qdPatch");
    }

    public String getPatchCode() {
        String qdVersion = PackageUtil.getVersionName(QDApplicationUtil.getContext());
        // For example, a code saved while running "3.0.1" reads as "" once the app reports
        // "3.0.2".
        return hotFixSp.getValue(qdVersion, "");
    }

    public void setPatchCode(String code) {
        String qdVersion = PackageUtil.getVersionName(QDApplicationUtil.getContext());
        hotFixSp.setValue(qdVersion, code);
    }

    public void removePatch() {
        String qdVersion = PackageUtil.getVersionName(QDApplicationUtil.getContext());
        // Removes only the entry for the running version; entries from earlier versions remain.
        hotFixSp.remove(qdVersion);
    }
}
