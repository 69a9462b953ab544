/*
 * Models one lock as a LitePal-persisted, Serializable record made of two groups of fields. One
 * group is copied by setNetData: authorization, status, power, names and the lock number. The
 * other is copied by setLocalData: MAC, firmware versions, unlock data and their timestamps. A
 * caller can therefore refresh one group from another Lock without losing the other. Identity
 * rests on lock_no alone, since equals and hashCode both use it. getUserAuthType derives the
 * user's role from auth_type and allow_auth.
 */
package cn.lorbevio.taldabex.igosdk.bean;

import android.text.TextUtils;

import cn.lorbevio.taldabex.igosdk.config.LockAuthType;

import java.io.Serializable;
import java.util.Arrays;

import org.litepal.crud.LitePalSupport;

/**
 * 一个锁的详细信息
 */
public class Lock extends LitePalSupport implements Serializable {


    /**
     * Compared with "Y" in getUserAuthType; any other value, including null, never yields the
     * manager role on its own.
     */
    private String allow_auth;
    private String anti_lock_status;
    private long auth_time_end;//授权结束时间
    private long auth_time_start;//授权开始时间
    /**
     * Compared with "20" and "30" in getUserAuthType; a null or empty value makes allow_auth the
     * only deciding field.
     */
    private String auth_type;
    private String default_flag;
    private String door_status;
    private String effict_flag;
    private String lock_id;//门锁ID
    private String lock_kind;//门锁型号
    /**
     * Sole key for equals and hashCode, and overwritten by setNetData, so copying net data also
     * changes this lock's identity.
     */
    private String lock_no;
    private String lock_status;
    private int power;//电量
    private String remark_name;//用户备注名称
    private String rssi_node_rcv;//门锁rssi
    /**
     * Neither setNetData nor setLocalData copies this field; it changes only through setType.
     */
    private short type;//锁类型
    private String mac;
    /**
     * Starts true and changes only through setSupport; neither copy method touches it.
     */
    private boolean support = true;

    /**
     * Stays -1 until set through setSwVersion or setLocalData; hwVersion below behaves the same
     * way.
     */
    private short swVersion = -1;

    private short hwVersion = -1;

    private String comu_status;

    private String room_code;

    private long unlockDataUpdateTime;
    /**
     * Null until set; passing null to setUnlockData also resets the stored column.
     */
    private byte[] unlockData = null;
    private long lastUnlockTime;//最后开锁时间
    private long lastUploadPowerTime;//最后上传电量时间

    @Override
    public boolean equals(Object obj) {
        // Two locks are equal when their lock_no strings match, and any other type is never equal;
        // this instance must have lock_no set before comparing.
        if(obj instanceof Lock){
            return lock_no.equals(((Lock) obj).getLockNo());
        }
        return false;
    }

    public String getAllowAuth() {
        return allow_auth;
    }

    public String getAntiLockStatus() {
        return anti_lock_status;
    }

    public long getAuthTimeStart(){
        return auth_time_start;
    }

    public String getAuthType() {
        return auth_type;
    }

    public long getAuthimeEnd(){
        return auth_time_end;
    }
    public String getComu_status() {
        return comu_status;
    }

    public String getDefaultFlag() {
        return default_flag;
    }

    public String getDoorStatus() {
        return door_status;
    }

    public String getEffictFlag() {
        return effict_flag;
    }
    public short getHwVersion() {
        return hwVersion;
    }

    public long getLastUnlockTime() {
        return lastUnlockTime;
    }

    public long getLastUploadPowerTime() {
        return lastUploadPowerTime;
    }

    /**
     * 获得门锁ID
     */
    public String getLockId() {
        return lock_id;
    }

    public String getLockKind() {
        return lock_kind;
    }

    public String getLockNo() {
        return lock_no;
    }

    public String getLockStatus() {
        return lock_status;
    }

    public short getLockType() {
        // Returns the stored type unchanged, because the boxed Short is unboxed straight back to
        // the same value.
        return Short.valueOf(type);
    }

    public String getMac() {
        return mac;
    }

    /**
     * 获得电量
     */
    public int getPower() {
        return power;
    }

    public String getRemarkName() {
        return remark_name;
    }

    public String getRoom_code() {
        return room_code;
    }

    public String getRssiNodeRcv() {
        return rssi_node_rcv;
    }

    public short getSwVersion() {
        return swVersion;
    }

    public byte[] getUnlockData() {
        return unlockData;
    }

    public long getUnlockDataUpdateTime() {
        return unlockDataUpdateTime;
    }

    /**
     * 根据锁对象返回当前用户在该锁上的角色
     */
    public LockAuthType getUserAuthType() {
        // Starts at NORMAL and upgrades only on a match. An empty or null auth_type with
        // allow_auth "Y" gives MANAGER. An auth_type of "20" gives OWENR whatever allow_auth
        // holds. An auth_type of "30" with "Y" gives MANAGER. So "30" with "N", or "10" with "Y",
        // stays NORMAL.
        LockAuthType userAuthType = LockAuthType.NORMAL;
        if (TextUtils.isEmpty(getAuthType())) {
            if ("Y".equals(getAllowAuth())) {
                userAuthType = LockAuthType.MANAGER;
            }
        } else {
            if ("20".equals(getAuthType())) {
                userAuthType = LockAuthType.OWENR;
            } else if ("30".equals(getAuthType()) && "Y".equals(getAllowAuth())) {
                userAuthType = LockAuthType.MANAGER;
            }

        }
        return userAuthType;
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing only lock_no, using 0 for a null number, so equal locks always
        // share a hash.
        return lock_no == null ? 0 : lock_no.hashCode();
    }

    public boolean isSupport() {
        return support;
    }

    public void setAllow_auth(String allow_auth) {
        this.allow_auth = allow_auth;
    }

    public void setAnti_lock_status(String anti_lock_status) {
        this.anti_lock_status = anti_lock_status;
    }

    public void setAuth_time_end(long auth_time_end) {
        this.auth_time_end = auth_time_end;
    }

    public void setAuth_time_start(long auth_time_start) {
        this.auth_time_start = auth_time_start;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public void setComu_status(String comu_status) {
        this.comu_status = comu_status;
    }

    public void setDefault_flag(String default_flag) {
        this.default_flag = default_flag;
    }

    public void setDoor_status(String door_status) {
        this.door_status = door_status;
    }

    public void setEffict_flag(String effict_flag) {
        this.effict_flag = effict_flag;
    }

    public void setHwVersion(short hwVersion) {
        this.hwVersion = hwVersion;
    }

    public void setLastUnlockTime(long lastUnlockTime) {
        this.lastUnlockTime = lastUnlockTime;
    }

    public void setLastUploadPowerTime(long lastUploadPowerTime) {
        this.lastUploadPowerTime = lastUploadPowerTime;
    }

    /**
     * 设置本地数据，包括缓存在本地数据库内的数据
     */
    public void setLocalData(Lock lock) {
        // Copies only the cached group and leaves every setNetData field as it was. The unlock
        // array is assigned by reference, so both locks share it. A null source array also resets
        // the stored column through setUnlockData.
        setMac(lock.getMac());
        setSwVersion(lock.getSwVersion());
        setHwVersion(lock.getHwVersion());
        setUnlockData(lock.getUnlockData());
        setUnlockDataUpdateTime(lock.getUnlockDataUpdateTime());
        setLastUnlockTime(lock.getLastUnlockTime());
        setLastUploadPowerTime(lock.getLastUploadPowerTime());
    }

    public void setLock_id(String lock_id) {
        this.lock_id = lock_id;
    }

    public void setLock_kind(String lock_kind) {
        this.lock_kind = lock_kind;
    }

    public void setLock_no(String lock_no) {
        this.lock_no = lock_no;
    }

    public void setLock_status(String lock_status) {
        this.lock_status = lock_status;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetData(Lock lock) {
        // Reads the source's private fields directly and copies fifteen values, lock_no included.
        // It leaves untouched everything setLocalData copies, plus type, support, comu_status and
        // room_code.
        setAllow_auth(lock.allow_auth);
        setAnti_lock_status(lock.anti_lock_status);
        setAuth_time_end(lock.auth_time_end);
        setAuth_time_start(lock.auth_time_start);
        setAuth_type(lock.auth_type);
        setDefault_flag(lock.default_flag);
        setDoor_status(lock.door_status);
        setEffict_flag(lock.effict_flag);
        setLock_id(lock.lock_id);
        setLock_kind(lock.lock_kind);
        setLock_no(lock.lock_no);
        setLock_status(lock.lock_status);
        setPower(lock.power);
        setRemark_name(lock.remark_name);
        setRssi_node_rcv(lock.rssi_node_rcv);
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public void setRssi_node_rcv(String rssi_node_rcv) {
        this.rssi_node_rcv = rssi_node_rcv;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public void setSwVersion(short swVersion) {
        this.swVersion = swVersion;
    }

    public void setType(short type) {
        this.type = type;
    }

    public void setUnlockData(byte[] unlockData) {
        // LitePal's update skips fields holding a Java default value, so assigning null alone
        // would leave the old bytes in the table; setToDefault marks the column to be reset on the
        // next update.
        if (unlockData == null) {
            this.unlockData = null;
            setToDefault("unlockData");
        } else {
            this.unlockData = unlockData;
        }
    }

    public void setUnlockDataUpdateTime(long unlockDataUpdateTime) {
        this.unlockDataUpdateTime = unlockDataUpdateTime;
    }

    @Override
    public String toString() {
        // Prints every field, using Arrays.toString for unlockData so the byte values appear
        // instead of the array reference.
        return "Lock{" +
                "allow_auth='" + allow_auth + '\'' +
                ", anti_lock_status='" + anti_lock_status + '\'' +
                ", auth_time_end=" + auth_time_end +
                ", auth_time_start=" + auth_time_start +
                ", auth_type='" + auth_type + '\'' +
                ", default_flag='" + default_flag + '\'' +
                ", door_status='" + door_status + '\'' +
                ", effict_flag='" + effict_flag + '\'' +
                ", lock_id='" + lock_id + '\'' +
                ", lock_kind='" + lock_kind + '\'' +
                ", lock_no='" + lock_no + '\'' +
                ", lock_status='" + lock_status + '\'' +
                ", power='" + power + '\'' +
                ", remark_name='" + remark_name + '\'' +
                ", rssi_node_rcv='" + rssi_node_rcv + '\'' +
                ", type=" + type +
                "，mac='" + mac + '\'' +
                ", swVersion=" + swVersion +
                ", hwVersion=" + hwVersion +
                ", unlockData=" + Arrays.toString(unlockData) +
                ", unlockDataUpdateTime=" + unlockDataUpdateTime +
                ", lastUnlockTime=" + lastUnlockTime +
                ", lastUploadPowerTime=" + lastUploadPowerTime +
                '}';
    }
}
