/*
 * Stores one call-history entry as an ORMLite table row, with a device id, direction, audio or
 * video type, duration and end status. Records sort newest first, which PadInfoActivity relies on
 * when listing them.
 */
package com.welvetec.xqx.sdk.zxj.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "record")
public class Record implements Comparable<Record> {

    public final static int MODE_IN = 1;
    public final static int MODE_OUT = 2;
    public final static int TYPE_VIDEO = 1;
    public final static int TYPE_AUDI0 = 2;
    /**
     * These match the field names, which ORMLite uses as column names by default, so queries can
     * refer to those columns.
     */
    public static final String CREATE_TIME = "createTime";
    public static final String DEVICE_ID = "deviceId";
    /**
     * 呼叫方
     */
    @DatabaseField
    private int callMode;
    /**
     * 创建时间
     */
    @DatabaseField(id = true)
    private long createTime;
    /**
     * 设备ID
     */
    @DatabaseField
    private String deviceId;
    /**
     * 通话时长
     */
    @DatabaseField
    private int during;
    /**
     * 最终状态
     */
    @DatabaseField
    private int status;
    /**
     * 音频/视频
     */
    @DatabaseField
    private int type;

    /**
     * Arguments are stored unchecked; PadInfoActivity treats any type other than TYPE_VIDEO as
     * audio and any mode other than MODE_IN as outgoing.
     */
    public Record(String deviceId, int callMode, long createTime, int type, int during, int status) {
        this.deviceId = deviceId;
        this.callMode = callMode;
        this.createTime = createTime;
        this.type = type;
        this.during = during;
        this.status = status;
    }

    /**
     * No-argument constructor that ORMLite needs to build rows by reflection.
     */
    public Record() {

    }


    public int getCallMode() {
        return callMode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDuring() {
        return during;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDuring(int during) {
        this.during = during;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int compareTo(Record o) {
        // The comparison is reversed: with createTime values 100 and 200, the record at 100
        // compares 200 to 100, gets a positive result, and so sorts after the one at 200.
        return Long.valueOf(o.createTime).compareTo(createTime);
    }
}
