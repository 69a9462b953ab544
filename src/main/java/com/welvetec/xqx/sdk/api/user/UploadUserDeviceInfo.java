/*
 * Reports the device's maker, model, app version and OS version to the slash-style
 * UPLOAD_DEVICE_INFO path on the UserInfoApi base.
 */
package com.welvetec.xqx.sdk.api.user;

import com.google.gson.annotations.SerializedName;
import com.welvetec.xqx.sdk.common.net.UserInfoApi;

/**
 * 接口: 上报设备信息
 */
public class UploadUserDeviceInfo extends UserInfoApi {
    private String manufacturer; // 厂商
    private String model; // 型号
    /**
     * Gson writes app_ver as "appVer" and os_ver as "osVer". Under Gson's default naming,
     * manufacturer and model keep their field names.
     */
    @SerializedName("appVer")
    private String app_ver;
    @SerializedName("osVer")
    private String os_ver;

    public UploadUserDeviceInfo(String manufacturer, String model, String app_ver, String os_ver) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.app_ver = app_ver;
        this.os_ver = os_ver;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.UPLOAD_DEVICE_INFO;
    }
}
