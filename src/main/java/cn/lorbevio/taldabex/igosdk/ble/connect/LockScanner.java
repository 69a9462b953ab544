/*
 * Runs one lock scan per request and turns the first matching lock into a BLE connection.
 * startScan stores the request and its callback, then passes the ScanParser set earlier through
 * setScanFilter to BleHelper.startScan, with a 10-second window and this singleton as the
 * BleCallback. When a match arrives through onDeviceConnected, the scanner updates the stored
 * lock's MAC and versions, tells the caller about the device, starts BleHelper.connect with the
 * request's flags, timeout, payload and callback, and stops the scan. Scan end or error is
 * reported as a ScanError failure. Either path also clears the filter, so setScanFilter must be
 * called again before the next startScan.
 */
package cn.lorbevio.taldabex.igosdk.ble.connect;

import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.ble.BleLockDevice;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.command.BleCallback;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.BleOperateCallback;
import cn.lorbevio.taldabex.igosdk.command.util.ScanParser;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.exception.TimeoutException;

import java.util.List;

/**
 * 蓝牙扫描
 */
public class LockScanner implements BleCallback {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile LockScanner instance;
    private static final String TAG = LogUtil2.bleTag;
    private ScanRequest request;
    /**
     * Set to null once an outcome has been delivered, so a later finish or error callback from the
     * same scan cannot report a second result.
     */
    private BleOperateCallback callback;
    private ScanParser scanFilter;

    private LockScanner() {

    }

    public static LockScanner getInstance() {
        if (instance == null) {
            synchronized (LockScanner.class) {
                if (instance == null) {
                    instance = new LockScanner();
                }
            }
        }
        return instance;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDeviceFound(BleDevice bleDevice, BleLockDevice bleLockDevice) {
        //不回调
    }

    /**
     * 停止扫描
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        LogUtil2.logToDb("onScanFinished");
        if (callback != null) {
            // Ending the scan without a delivered match is reported as a timeout, with "-1" as the
            // content.
            callback.onFailure(ErrorType.ScanError, new TimeoutException(), "-1");
            callback = null;
        }
        scanFilter = null;
    }

    @Override
    public void onDeviceConnected(BleDevice bleDevice, BleLockDevice bleLockDevice) {
        //停止扫描
        LogUtil2.logToDb("onLeScan bleDevice = " + bleDevice);
        //更新锁的mac和版本信息
        updateLockInfo(bleLockDevice);
        // Discovery is reported before the connection starts, while the field still holds the
        // request's callback.
        if (callback != null) {
            callback.onDeviceDiscovered(bleDevice, bleLockDevice);
        }
        // Connection results go straight to the request's callback, not through this scanner.
        BleHelper.connect(bleDevice.getMac(), request.getFlags(), request.getTimeout(), request.getPayload(), request.getCallback());
        // Cleared before stopScan, so that if stopping leads to onScanFinished, no timeout failure
        // follows the discovery.
        callback = null;
        BleHelper.stopScan();
    }

    /**
     * 扫描异常
     */
    @Override
    public void onError(BleException e) {
        if (callback != null) {
            callback.onFailure(ErrorType.ScanError, e, "-1");
            callback = null;
        }
        scanFilter = null;
    }

    public void startScan(ScanRequest request) {
        LogUtil2.logWithTag(TAG, "execute");
        this.request = request;
        this.callback = this.request.getCallback();
        // With no callback nothing could receive the result, so the scan is never started.
        if (callback == null) {
            return;
        }

        if (scanFilter == null) {
            LogUtil2.logErrorToDb("scan filter is null!!");
            callback.onFailure(ErrorType.OtherError, new OtherException("scan filter is null!!"), "-1");
            callback = null;
        } else {
            // 10 * 1000 gives a 10000 ms scan window.
            BleHelper.startScan(10 * 1000, scanFilter, this);
        }
    }

    private void updateLockInfo(BleLockDevice bleLockDevice) {
        // Only locks already in LockStore are refreshed. A lock number with no stored lock is left
        // alone.
        Lock localLock = LockStore.getLock(bleLockDevice.getLockNo());
        if (localLock != null) {
            localLock.setMac(bleLockDevice.getMac());
            localLock.setSwVersion(bleLockDevice.getSwVersion());
            localLock.setHwVersion(bleLockDevice.getHwVersion());
            LockStore.saveLocalLock(localLock);
        }
    }

    public void setScanFilter(ScanParser bleScanFilter) {
        this.scanFilter = bleScanFilter;
    }
}
