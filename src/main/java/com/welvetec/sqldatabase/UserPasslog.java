/*
 * A row bean and also the upload payload. @Expose takes effect only when Gson is built with
 * excludeFieldsWithoutExposeAnnotation, and then id and status are left out; a plain Gson writes
 * them too. @SerializedName sets the JSON keys, spelled exactly as given: index goes out as
 * record_index, device_mac as brake_mac, create_time as created_time and pass_method as
 * pass_metod.
 */
package com.welvetec.sqldatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One pass through a door: a row of userpasslog, status "new" until uploaded. The exposed
 * fields are what an upload sends.
 */
public class UserPasslog {
    /**
     * This is a primitive long, 0 until set, and has no setter, so the code that reads the row
     * assigns it directly.
     */
    public long id;
    public String status;
    @Expose
    @SerializedName("record_index")
    public String index;
    @Expose
    @SerializedName("app_user_id")
    public String app_user_id;
    @Expose
    @SerializedName("room_id")
    public String room_id;
    @Expose
    @SerializedName("server_id")
    public String server_id;
    @Expose
    @SerializedName("brake_mac")
    public String device_mac;
    @Expose
    @SerializedName("created_time")
    public String create_time;
    @Expose
    @SerializedName("pass_metod")
    public String pass_method;

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * The accessor names differ from the field names, but Gson reads the fields and not the
     * methods, so renaming these methods leaves the JSON unchanged.
     */
    public String getAppUserID() {
        return app_user_id;
    }

    public void setAppUserID(String appUserID) {
        this.app_user_id = appUserID;
    }

    public String getRoomID() {
        return room_id;
    }

    public void setRoomID(String roomID) {
        this.room_id = roomID;
    }

    public String getServerID() {
        return server_id;
    }

    public void setServerID(String serverID) {
        this.server_id = serverID;
    }

    public String getDeviceMac() {
        return device_mac;
    }

    public void setDeviceMac(String deviceMac) {
        this.device_mac = deviceMac;
    }

    public String getCreateTime() {
        return create_time;
    }

    public void setCreateTime(String createTime) {
        this.create_time = createTime;
    }

    public String getPassMethod() {
        return pass_method;
    }

    public void setPassMethod(String passMethod) {
        this.pass_method = passMethod;
    }
}
