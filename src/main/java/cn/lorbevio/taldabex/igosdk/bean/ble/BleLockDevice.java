/*
 * Holds one lock found over Bluetooth LE: the platform device handle, signal strength and lock
 * number from the scan, plus hardware and software versions, type, ids, MAC, secret and a bind
 * state that setters fill in later. Equality and hashing use only the lock number, so sets and
 * lists treat two scans of the same lock as one entry. Ordering uses the bind state, so a sorted
 * list runs from unconfirmed to bound. Only RSSI, lock number and device cross a Parcel; every
 * other field comes back at its default value.
 */
package cn.lorbevio.taldabex.igosdk.bean.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import cn.lorbevio.taldabex.igosdk.util.CodecUtils;

public class BleLockDevice implements Parcelable, Comparable<BleLockDevice>{
    /**
     * 门锁蓝牙设备
     */
    public BluetoothDevice mDevice;

    /**
     * 信号强度
     */
    public int mRssi;

    /**
     * 锁编号
     */
    public String mLockNo;

    /**
     * 硬件版本
     */
    public short mHwVersion;

    /**
     * 软件版本
     */
    public short mSwVersion;

    /**
     * 锁类型
     */
    private short mLockerType;

    private String mLockerMac;

    private String mLockerId;

    private String mKeyId;

    private byte[] mSecret;

    /**
     * 0:未确认 1:确认是否绑定中 2:未绑定 3:已绑定
     */
    private int bindStatus;

    /**
     * These four values are the 0–3 states of bindStatus. Because compareTo orders by these
     * numbers, BIND_STATUS_INIT sorts first and BIND_STATUS_BINDED sorts last.
     */
    public final static int BIND_STATUS_INIT = 0;
    public final static int BIND_STATUS_CHECKING = 1;
    public final static int BIND_STATUS_UNBIND = 2;
    public final static int BIND_STATUS_BINDED = 3;


    public BleLockDevice(BluetoothDevice device, int rssi, String lockNo) {
        mDevice = device;
        mRssi = rssi;
        mLockNo = lockNo;
    }

    /**
     * Reads an int, a string and a parcelable in exactly the order writeToParcel writes them.
     * Reordering either side without the other shifts every following read.
     */
    private BleLockDevice(Parcel source) {
        this.mRssi = source.readInt();
        this.mLockNo = source.readString();
        this.mDevice = source.readParcelable(null);
    }

    /**
     * Replaces only the three scan fields and leaves ids, versions, type, secret, MAC and bind
     * state as they were, so a reused object keeps its earlier lock details.
     */
    public void init(BluetoothDevice device, int rssi, String lockNo) {
        mDevice = device;
        mRssi = rssi;
        mLockNo = lockNo;
    }

    @Override
    public boolean equals(Object o) {
        // Only lock numbers are compared, so two objects with different devices or RSSI values but
        // the same lock number are equal.
        if (o instanceof BleLockDevice) {
            return ((BleLockDevice) o).getLockNo().equals(mLockNo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the lock number, with 0 used when it is null.
        return mLockNo == null ? 0 : mLockNo.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor.
        dest.writeInt(this.mRssi);
        dest.writeString(this.mLockNo);
        dest.writeParcelable(this.mDevice, flags);
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getLockNo() {
        return mLockNo;
    }

    public int getLockNoInt() {
        return CodecUtils.ipToInt(mLockNo);
    }

    public String getLockerId() {
        return mLockerId;
    }

    public short getLockerType() {
        return mLockerType;
    }

    public String getKeyId() {
        return mKeyId;
    }

    public int getRssi() {
        return mRssi;
    }

    public byte[] getSecret() {
        return mSecret;
    }

    public short getHwVersion() {
        return mHwVersion;
    }

    public short getSwVersion() {
        return mSwVersion;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setLockNo(String lockNo) {
        mLockNo = lockNo;
    }

    public void setLockerId(String lockerId) {
        mLockerId = lockerId;
    }

    public void setLockerType(short lockerType) {
        mLockerType = lockerType;
    }

    public void setKeyId(String keyId) {
        mKeyId = keyId;
    }

    public void setSecret(byte[] secret) {
        mSecret = secret;
    }

    public void setHwVersion(short hwVersion) {
        mHwVersion = hwVersion;
    }

    public void setSwVersion(short swVersion) {
        mSwVersion = swVersion;
    }

    /**
     * Prefers the live device's address. The value stored through setMac is returned only when no
     * BluetoothDevice is attached.
     */
    public String getMac() {
        if (mDevice != null) {
            return mDevice.getAddress();
        }else{
            return mLockerMac;
        }
    }

    public void setMac(String mac) {
        mLockerMac = mac;
    }

    public static final Creator<BleLockDevice> CREATOR = new Creator<BleLockDevice>() {
        @Override
        public BleLockDevice createFromParcel(Parcel source) {
            return new BleLockDevice(source);
        }

        @Override
        public BleLockDevice[] newArray(int size) {
            return new BleLockDevice[size];
        }
    };

    @Override
    public String toString() {
        // In this log text, the second "mac:" label is followed by the device type, and "id:"
        // repeats the lock number.
        return " locker no:" + mLockNo + " name:" + (mDevice == null ? null : mDevice.getName()) + " mac:" + getMac() + " mac:" + (mDevice == null ? null : mDevice.getType()) + " id:" + mLockNo + " rssi" + mRssi;
    }

    @Override
    public int compareTo(@NonNull BleLockDevice ob) {
        // Subtracts the bind states. For example, CHECKING (1) against BINDED (3) gives -2, so the
        // checking device sorts first. Equal states give 0 even when the lock numbers differ.
        return getBindStatus() - ob.getBindStatus();
    }
}
