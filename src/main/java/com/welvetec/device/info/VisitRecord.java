/*
 * Serves as a Gson data model for one pass record. It is sent or received as JSON whose snake_case
 * keys come from the @SerializedName annotations. The nested DeviceInfo, PassInfo and Location
 * classes form sub-objects of the record. Callers fill the record through setters before
 * serialization. Location is the exception: it can only be built through setLocation(cityName,
 * projectName).
 */
package com.welvetec.device.info;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class VisitRecord {
    @SerializedName("outer_app_user_id") private String outerAppUserId;
    @SerializedName("machine_mac") private String machineMac;
    @SerializedName("pass_info") private PassInfo passInfo;
    /**
     * Maps string keys to integer values under "pass_time_cost". The keys and values are whatever
     * the caller supplies.
     */
    @SerializedName("pass_time_cost") private HashMap<String, Integer> passTimeCost;
    @SerializedName("app_device_info") private DeviceInfo appDeviceInfo;
    /**
     * Uses a boxed Long rather than a long, so the field can be null when no inner id is set. Gson
     * omits null fields by default.
     */
    @SerializedName("inner_app_user_id") private Long innerAppUserId;
    @SerializedName("location") private Location location;

    public Long getInnerAppUserId() {
        return innerAppUserId;
    }


    public String getOuterAppUserId() {
        return outerAppUserId;
    }

    public PassInfo getPassInfo() {
        return passInfo;
    }

    public HashMap<String, Integer> getPassTimeCost() {
        return passTimeCost;
    }

    public void setAppDeviceInfo(DeviceInfo appDeviceInfo) {
        this.appDeviceInfo = appDeviceInfo;
    }

    public void setInnerAppUserId(Long innerAppUserId) {
        this.innerAppUserId = innerAppUserId;
    }

    /**
     * Creates a new Location on every call instead of changing the existing one. Both arguments
     * are stored as given, including null.
     */
    public void setLocation(String cityName, String projectName) {
        location = new Location(cityName, projectName);
    }

    public void setMachineMac(String machineMac) {
        this.machineMac = machineMac;
    }

    public void setOuterAppUserId(String outerAppUserId) {
        this.outerAppUserId = outerAppUserId;
    }

    public void setPassInfo(PassInfo passInfo) {
        this.passInfo = passInfo;
    }

    public void setPassTimeCost(HashMap<String, Integer> passTimeCost) {
        this.passTimeCost = passTimeCost;
    }

    /**
     * Carries the same five device fields as DeviceSnapshot, under snake_case JSON keys. All the
     * fields are exposed through getters and setters.
     */
    public static class DeviceInfo {
        @SerializedName("device_model") String deviceModel;
        @SerializedName("app_version") String appVersion;
        @SerializedName("platform") String platform;
        @SerializedName("platform_version") String platformVersion;
        @SerializedName("brand") String brand;

        public String getAppVersion() {
            return appVersion;
        }

        public String getBrand() {
            return brand;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getPlatform() {
            return platform;
        }

        public String getPlatformVersion() {
            return platformVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPlatformVersion(String platformVersion) {
            this.platformVersion = platformVersion;
        }
    }

    /**
     * Some fields start with defaults: passType is "0" and passMode is 100. passTime and
     * passResultCode start at 0. Gson uses the implicit no-arg constructor, so any field missing
     * from the incoming JSON keeps its default.
     */
    public static class PassInfo {
        @SerializedName("pass_time") long passTime;
        @SerializedName("pass_result_code") int passResultCode;
        @SerializedName("pass_type") String passType = "0";
        @SerializedName("pass_mode") int passMode=100;

        public int getPassMode() {
            return passMode;
        }

        public int getPassResultCode() {
            return passResultCode;
        }

        public long getPassTime() {
            return passTime;
        }

        public String getPassType() {
            return passType;
        }

        public void setPassMode(int passMode) {
            this.passMode = passMode;
        }

        public void setPassResultCode(int passResultCode) {
            this.passResultCode = passResultCode;
        }

        public void setPassTime(long passTime) {
            this.passTime = passTime;
        }

        public void setPassType(String passType) {
            this.passType = passType;
        }
    }

    /**
     * Has no no-arg constructor and no getters. Its values are set only through the constructor,
     * which setLocation calls.
     */
    public static class Location {
        @SerializedName("city_name") String cityName;
        @SerializedName("project_name") String projectName;

        public Location(String cityName, String projectName) {
            this.cityName = cityName;
            this.projectName = projectName;
        }
    }
}
