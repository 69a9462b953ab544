/*
 * Gson fills and writes these public fields by the @SerializedName keys; "mac" is the only key
 * whose field has a different name, devicemac. Only a few fields have accessors, so callers mostly
 * read and assign the fields directly.
 */
package com.welvetec.sqldatabase;

import com.google.gson.annotations.SerializedName;

/**
 * A door the user may open, as the server lists it (door_list) and as userbluetoothdeviceinfo
 * keeps it.
 */
public class UserDoorDeviceInfo {
    @SerializedName("room_id")
    public String room_id;
    /**
     * The JSON key "mac" maps to devicemac. UserDoorDeviceInfoManager stores it under a column
     * that is also named "mac".
     */
    @SerializedName("mac")
    public String devicemac;
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
    @SerializedName("timer")
    public String timer;
    @SerializedName("wifi_rssi")
    public String wifi_rssi;
    @SerializedName("bluetooth_rssi")
    public String bluetooth_rssi;
    @SerializedName("version")
    public String version;
    @SerializedName("app_user_id")
    public String app_user_id;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("project")
    public String project;

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getProject() {
        return project;
    }
}
