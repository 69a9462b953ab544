/*
 * Builds a new map on each call with the app key, package name, version code, device id, OS and
 * module version. Callers may add their own entries without affecting other calls.
 */
package com.calsalia.app.maia.core.util;

import android.os.Build;

import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.AppUtils;
import com.calsalia.app.maia.base.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters every Maia module sends to the platform.
 */
public class CommonUtils {

    public static Map<String, Object> commonModuleParamsMap(String moduleVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", GlobalConfig.getAppKey());
        map.put("packageName", AppUtils.getPackageName(GlobalConfig.getApplication()));
        map.put("appVersionCode", AppUtils.getVersionCode(GlobalConfig.getApplication()));
        map.put("deviceId", PhoneUtils.getDeviceId(GlobalConfig.getApplication()));
        map.put("os", "android");
        // The release string, such as "13", not the API level number.
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("moduleVersion", moduleVersion);
        return map;
    }
}
