/*
 * Holds a gateway heartbeat as a long at value and a status string; AlarmGateWay.getNet treats the
 * status "up" as online.
 */
package com.welvetec.xqx.sdk.common.bean;

import java.io.Serializable;

public class HeartBeatDesc implements Serializable {
    private long at;
    private String status;

    public long getAt() {
        return at;
    }

    public String getStatus() {
        return status;
    }

    public void setAt(long at) {
        this.at = at;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
