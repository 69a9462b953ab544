/*
 * Holds the inputs LockScanner needs once a lock is matched: the flags, timeout and payload passed
 * to BleHelper.connect, and the callback that receives both scan and connection results.
 */
package cn.lorbevio.taldabex.igosdk.ble.connect;

import cn.lorbevio.taldabex.igosdk.command.BleOperateCallback;

public class ScanRequest {
    private String deviceName;
    private short flags;
    private byte[] payload;
    private long timeout;
    private BleOperateCallback callback;

    public ScanRequest(String deviceName, int flags, long timeout, byte[] payload, BleOperateCallback callback) {
        this.deviceName = deviceName;
        // Narrowed to short by a cast, so values outside the short range wrap. For example, 65536
        // becomes 0 and 40000 becomes -25536.
        this.flags = (short) flags;
        this.payload = payload;
        this.callback = callback;
        this.timeout = timeout;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public short getFlags() {
        return flags;
    }

    public byte[] getPayload() {
        return payload;
    }

    public BleOperateCallback getCallback() {
        return callback;
    }

    public long getTimeout() {
        return timeout;
    }
}
