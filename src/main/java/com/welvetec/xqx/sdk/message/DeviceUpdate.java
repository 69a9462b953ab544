/*
 * Carries a device id and its updated_at time, which the alarm handler compares against epoch
 * milliseconds.
 */
package com.welvetec.xqx.sdk.message;

public class DeviceUpdate {

    private String device;
    private long updated_at;

    public String getDevice() {
        return device;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

}
