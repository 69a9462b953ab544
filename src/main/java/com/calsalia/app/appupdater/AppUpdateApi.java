/*
 * Registers and unregisters this device with the gray-release service by alias, by group names or
 * by both, using the HttpService obtained from RouteProvider. Each public method forwards to
 * registerDevice or unregisterDevice. Those two check the app key and the network, build a
 * parameter map with the app key and device id, add the module's common headers and, when present,
 * the API key of the active AppUpdateRequestType, and then POST to that environment's endpoint.
 * The server reply goes to the caller's UpdateCallback, which gets success only when a model
 * arrives with code 0.
 */
package com.calsalia.app.appupdater;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.app.appupdater.callback.UpdateCallback;
import com.calsalia.app.appupdater.model.AppUpdateModel;
import com.calsalia.app.maia.base.biz.service.HttpService;
import com.calsalia.app.maia.base.common.http.HttpResponse;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.base.util.PhoneUtils;
import com.calsalia.app.maia.core.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUpdateApi {
    /**
     * Read once from GlobalConfig in the constructor, so a later change to the configured key is
     * not seen by this instance.
     */
    String appKey;

    public AppUpdateApi() {
        this.appKey = GlobalConfig.getAppKey();
    }

    /**
     * When there is no network, it reports the failure to the callback and returns false. When the
     * network is up but the app key is empty, it returns false without calling the callback.
     */
    private boolean canRequest(UpdateCallback updateCallback) {
        if (!PhoneUtils.isNetworkConnected()) {
            if (updateCallback != null) {
                updateCallback.onFail(new Exception("网络未连接"));
            }

            LogUtils.e("网络未连接");
            return false;
        }

        return !TextUtils.isEmpty(appKey);
    }

    /**
     * Passes null group names, so the request carries no groupNameList.
     */
    public void registerAlias(String alias, UpdateCallback updateCallback) {
        this.registerDevice(alias, null, updateCallback);
    }

    public void registerAliasGroups(String alias, List<String> groupNames, UpdateCallback updateCallback) {
        this.registerDevice(alias, groupNames, updateCallback);
    }

    public void registerGroups(List<String> groupNames, UpdateCallback updateCallback) {
        this.registerDevice(null, groupNames, updateCallback);
    }


    /**
     * 注册设备
     *
     * @param alias        设备别名
     * @param groupNames   设备分组名
     * @param updateCallback 回调对象
     */
    private void registerDevice(String alias, List<String> groupNames, final UpdateCallback updateCallback) {
        // Throws rather than reporting through the callback, so a missing app key shows up at the
        // call site. This check runs before the network check.
        if (TextUtils.isEmpty(this.appKey)) {
            throw new IllegalArgumentException("Please config the meta-data tag named MAIA_APP_KEY in your AndroidManifest.xml");
        }

        if (!this.canRequest(updateCallback)) {
            return;
        }

        HttpService httpService = RouteProvider.getInstance().getService(HttpService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", this.appKey);
        params.put("deviceId", PhoneUtils.getDeviceId(GlobalConfig.getApplication()));
        // A null or empty alias leaves aliasName out of the request entirely.
        if (!TextUtils.isEmpty(alias)) {
            params.put("aliasName", alias);
        }

        if (groupNames != null && groupNames.size() > 0) {
            // The list is converted with fastjson before it is put. A null or empty list sends no
            // groupNameList.
            params.put("groupNameList", JSON.toJSON(groupNames));
        }

        Map<String, Object> headers = CommonUtils.commonModuleParamsMap(AppUpdateBuildInfo.VERSION_NAME);
        // The header is added only when the active environment returns a non-empty API key.
        // AppUpdateRequestType.get() is resolved again for each use, so a settings change between
        // calls would take effect here.
        if (!TextUtils.isEmpty(AppUpdateRequestType.get().getApiKey())) {
            headers.put("X-Gaia-Api-Key", AppUpdateRequestType.get().getApiKey());
        }

        httpService.post(AppUpdateRequestType.get().getRegisterDeviceUri(), headers, params, new HttpResponse<AppUpdateModel>() {
            @Override
            public void onSucceed(AppUpdateModel appUpdateModel) {
                // A null body and a nonzero code both go through onFailed, so the callback sees a
                // single failure path. With code 0 and a null callback, nothing happens.
                if (null == appUpdateModel) {
                    Exception e = new Exception("检查灰度注册接口返回数据异常");
                    onFailed(e);
                } else if (appUpdateModel.getCode() != 0) {
                    Exception e = new Exception(appUpdateModel.getMsg());
                    onFailed(e);
                } else if (null != updateCallback) {
                    updateCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(Exception exception) {
                if (null != updateCallback) {
                    updateCallback.onFail(exception);
                }
            }
        });
    }


    /**
     * Sends the alias-removal flag with no groups and allGroup off.
     */
    public void unregisterAlias(UpdateCallback updateCallback) {
        this.unregisterDevice(true, false, null, updateCallback);
    }

    /**
     * Removes the alias and then either the listed groups or, when allGroup is true, every group.
     */
    public void unregisterAliasGroups(List<String> groupNames, boolean allGroup, UpdateCallback updateCallback) {
        this.unregisterDevice(true, allGroup, groupNames, updateCallback);
    }

    public void unregisterGroups(List<String> groupNames, boolean allGroup, UpdateCallback updateCallback) {
        this.unregisterDevice(false, allGroup, groupNames, updateCallback);
    }

    /**
     * 注销设备
     *
     * @param removeAlias  是否去除别名
     * @param allGroup     是否删除所有组
     * @param groupNames   设备分组名
     * @param updateCallback 回调对象
     */
    private void unregisterDevice(boolean removeAlias, boolean allGroup, List<String> groupNames, final UpdateCallback updateCallback) {
        if (TextUtils.isEmpty(this.appKey)) {
            throw new IllegalArgumentException("Please config the meta-data tag named MAIA_APP_KEY in your AndroidManifest.xml");
        }

        if (!this.canRequest(updateCallback)) {
            return;
        }

        HttpService httpService = RouteProvider.getInstance().getService(HttpService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", this.appKey);
        params.put("deviceId", PhoneUtils.getDeviceId(GlobalConfig.getApplication()));
        // Here aliasName and allGroup carry the flag value "1" rather than a real alias. A false
        // argument leaves the key absent.
        if (removeAlias) {
            params.put("aliasName", "1");
        }

        if (allGroup) {
            params.put("allGroup", "1");
        }

        if (groupNames != null && groupNames.size() > 0) {
            // A null or empty list sends no groupNameList.
            params.put("groupNameList", groupNames);
        }

        Map<String, Object> headers = CommonUtils.commonModuleParamsMap(AppUpdateBuildInfo.VERSION_NAME);
        if (!TextUtils.isEmpty(AppUpdateRequestType.get().getApiKey())) {
            headers.put("X-Gaia-Api-Key", AppUpdateRequestType.get().getApiKey());
        }

        httpService.post(AppUpdateRequestType.get().getUnregisterDeviceUri(), headers, params, new HttpResponse<AppUpdateModel>() {
            @Override
            public void onSucceed(AppUpdateModel appUpdateModel) {
                // Result handling matches registration, with its own message for a null body.
                if (null == appUpdateModel) {
                    Exception e = new Exception("检查灰度删除接口返回数据异常");
                    onFailed(e);
                } else if (appUpdateModel.getCode() != 0) {
                    Exception e = new Exception(appUpdateModel.getMsg());
                    onFailed(e);
                } else if (null != updateCallback) {
                    updateCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(Exception exception) {
                if (null != updateCallback) {
                    updateCallback.onFail(exception);
                }
            }
        });
    }
}
