package com.telvozo.access.entity;

/**
 * 设备记录
 */
public class DeviceRecord {

    /// 设备编号
    public String deviceCode;
    /// 设备名称
    public String deviceName;
    /// 状态
    private int status;
    /// 级别
    private byte level;


    /**
     * 返回状态
     * @return
     */
    public int getStatus() {
        return status;
    }

    /**
     * 返回级别
     * @return
     */
    public byte getLevel() {
        return level;
    }

    /**
     * 设置状态
     * @param status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置级别
     * @param level
     */
    public void setLevel(byte level) {
        // level is a signed byte, so it holds only -128 to 127; status and level are reached only
        // through these accessors.
        this.level = level;
    }
}
