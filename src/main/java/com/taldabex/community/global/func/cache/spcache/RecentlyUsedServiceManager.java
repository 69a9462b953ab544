/*
 * Stores one string of recently used services in the "recently_used_service" store, under a key
 * that combines app version, project and member, through a single lazily created instance that all
 * callers share.
 */
package com.taldabex.community.global.func.cache.spcache;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.sputil.SPUtil;

public class RecentlyUsedServiceManager {
    private static RecentlyUsedServiceManager instance;
    private SPUtil userServiceSp;

    public static RecentlyUsedServiceManager getInstance() {
        if (instance == null) {
            instance = new RecentlyUsedServiceManager();
        }
        return instance;
    }

    private RecentlyUsedServiceManager() {
        userServiceSp = new SPUtil(
                QDApplicationUtil.getContext(),
                "recently_used_service");
    }

    /**
     * Returns "" when nothing is stored for the current key. This also happens after the version,
     * project or member changes, because the key then differs; entries under old keys stay in the
     * store.
     */
    public String getValue() {
        String value =  userServiceSp.getValue(getSPKeyName(), "");
        return value;
    }

    public void setValue(String recentlyServiceListStringIn) {
        userServiceSp.setValue(getSPKeyName(),
                recentlyServiceListStringIn);
    }

    /**
     * Built fresh on each call. For example, version "V", project "P" and member "M" give "V_P_M";
     * a null id appears as "null" in the key.
     */
    private String getSPKeyName() {
        String projectID = UserInfoUtil.getProjectID();
        String memberId = UserInfoUtil.getMemberId();
        String versionName = PackageUtil.getVersionName(QDApplicationUtil.getContext());
        return versionName + "_" + projectID + "_" + memberId;
    }
}
