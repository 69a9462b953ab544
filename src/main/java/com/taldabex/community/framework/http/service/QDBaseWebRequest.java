/*
 * Serializes request body parameters to JSON after adding two nested maps. appDevice holds the
 * device model, the platform name, the app version and the OS release, and appUser holds the
 * project id. getDefaultAssemblyBodyParam puts the JSON for an empty parameter set under the key
 * body.
 */
package com.taldabex.community.framework.http.service;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.log.Logger;
import com.selvevio.sdk.util.AppInstallChecker;

import java.util.HashMap;
import java.util.Map;

public class QDBaseWebRequest {

    /**
     * 封装body参数
     */
    public static String assemblyBodyParam(Map<String, Object> param) {
        String deviceName = Build.MODEL;
        // These values are only logged; DEVICE and DISPLAY are not sent in the body.
        Logger.debugFormat("device", Build.DEVICE);
        Logger.debugFormat("device display", Build.DISPLAY);
        Logger.debugFormat("device model", deviceName);
        String oSVersion = Build.VERSION.RELEASE;
        String versionName = AppInstallChecker.getVersionName(QDApplicationUtil.getContext());
        Map<String, String> appDevice = new HashMap<String, String>();
        appDevice.put("qdDevice", deviceName);
        appDevice.put("qdPlatform", "android");
        appDevice.put("qdVersion", versionName);
        appDevice.put("OSVersion", oSVersion);
        Map<String, String> appUser = new HashMap<String, String>();
        String projectId = UserCache.getProjectId2();
        // A cached project id of "-1" is sent as an empty string instead.
        if (!"-1".equals(projectId)) {
            appUser.put("projectId", projectId);
        } else {
            appUser.put("projectId", "");
        }
        // A null map is replaced by a new one. A caller's map is changed in place, and any
        // appDevice or appUser entries it already has are overwritten.
        if (param == null) {
            param = new HashMap<String, Object>();
        }
        param.put("appDevice", appDevice);
        param.put("appUser", appUser);
        return JSON.toJSONString(param);
    }

    /**
     * 获取body参数默认封装
     */
    public Map<String, String> getDefaultAssemblyBodyParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", assemblyBodyParam(new HashMap<String, Object>()));
        return map;
    }
}
