/*
 * Holds one alarm zone of a gateway. Equality, hashing and ordering are all keyed on alarm_id
 * alone, so sets and sorted lists treat two records with the same id as one. getOrder turns
 * alarm_type into a display rank through the ORDER table.
 */
package com.welvetec.xqx.sdk.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Alarm implements Serializable, Comparable<Alarm> {
    /**
     * Indexed by alarm_type, so valid types are 0 to 6; any other value throws
     * ArrayIndexOutOfBoundsException in getOrder.
     */
    static Integer[] ORDER = new Integer[]{0, 5, 1, 6, 3, 2, 4};
    private int alarm_id;
    private int alarm_type;
    private int conn_type;
    private int delay_alarm_ts;
    private int delay_enable_ts;
    private boolean enable;
    private String loc_name;
    private int order;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Alarm)) return false;
        Alarm alarm = (Alarm) obj;
        return alarm_id == alarm.alarm_id;
    }

    @Override
    public int hashCode() {
        return alarm_id;
    }

    public int getAlarm_id() {
        return alarm_id;
    }

    public int getAlarm_type() {
        return alarm_type;
    }

    public int getConn_type() {
        return conn_type;
    }

    public int getDelay_alarm_ts() {
        return delay_alarm_ts;
    }

    public int getDelay_enable_ts() {
        return delay_enable_ts;
    }

    public String getLoc_name() {
        return loc_name;
    }

    public int getOrder() {
        // Example: type 1 (SOS) ranks 5, type 6 (SMOKE) ranks 4, and type 2 (IR) ranks 1.
        return ORDER[alarm_type];
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }

    public void setAlarm_type(int alarm_type) {
        this.alarm_type = alarm_type;
    }

    public void setConn_type(int conn_type) {
        this.conn_type = conn_type;
    }

    public void setDelay_alarm_ts(int delay_alarm_ts) {
        this.delay_alarm_ts = delay_alarm_ts;
    }

    public void setDelay_enable_ts(int delay_enable_ts) {
        this.delay_enable_ts = delay_enable_ts;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLoc_name(String loc_name) {
        this.loc_name = loc_name;
    }

    @Override
    public int compareTo(@NonNull Alarm another) {
        // Sorts by ascending alarm_id, matching equals, so compareTo returns 0 exactly when two
        // alarms are equal.
        return Integer.valueOf(alarm_id).compareTo(another
                .getAlarm_id());
    }

    public interface AlarmType {
        int SOS = 0x01; // 紧急求助
        int IR = 0x02;// 红外
        int GAS = 0x03; // 燃气
        int DOOR = 0x04; // 门磁
        int WINDOW = 0x05;// 窗磁
        int SMOKE = 0x06;// 烟感
    }
}
