/*
 * A holder for one failure row with public fields and getters only. It has no setters, so code
 * that fills it assigns the fields directly; every value, id included, is text.
 */
package com.welvetec.sqldatabase;

/**
 * A failed try to open a door: a row of userpassfailurelog.
 */
public class UserPassFailurelog {
    /**
     * Unlike UserPasslog, whose id is a long, this id is held as a String.
     */
    public String id;
    public String status;
    public String appuserid;
    public String phone_info;
    public String device_mac;
    public String type;
    public String timestamp;
    public String reason;

    public String getStatus() {
        return status;
    }

    public String getAppUserID() {
        return appuserid;
    }

    public String getPhoneInfo() {
        return phone_info;
    }

    public String getDeviceMac() {
        return device_mac;
    }

    public String getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getReason() {
        return reason;
    }
}
