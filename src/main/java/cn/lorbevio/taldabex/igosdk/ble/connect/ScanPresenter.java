/*
 * Adapts fastble's scan callbacks to the SDK's BleCallback. The constructor installs a scan rule
 * on the shared BleManager (no auto-connect, given timeout), and execute starts the scan with this
 * object as the listener. Each scan result is run through the ScanParser. When the parser marks it
 * valid, a BleLockDevice is built from the device, its RSSI and the parsed name, hardware version,
 * software version and lock type. Matches from onLeScan go to onDeviceFound, and matches from
 * onScanning go to onDeviceConnected. The scan-start result becomes onStart or onError, and the
 * finish goes to onScanFinished.
 */
package cn.lorbevio.taldabex.igosdk.ble.connect;

import cn.lorbevio.taldabex.igosdk.bean.ble.BleLockDevice;
import cn.lorbevio.taldabex.igosdk.ble.exception.BleNotEnableException;
import cn.lorbevio.taldabex.igosdk.ble.exception.ScaningException;
import cn.lorbevio.taldabex.igosdk.command.BleCallback;
import cn.lorbevio.taldabex.igosdk.command.util.ScanParser;
import cn.lorbevio.taldabex.igosdk.command.util.LockScanParser.LockInfo;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleScanPresenterImp;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.OtherException;

import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.List;

/**
 * 扫描管理
 */
public class ScanPresenter extends BleScanCallback {
    private static final String logTag = LogUtil2.bleTag;
    /**
     * The parser keeps state: isValid reports on the most recent parse call, so parse must always
     * run first.
     */
    private ScanParser<LockInfo> scanFilter;
    private BleCallback callback;

    public ScanPresenter(long timeout, ScanParser bleScanFilter, BleCallback callback) {
        BleScanRuleConfig scanConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)
                .setScanTimeOut(timeout)
                .build();
        // The rule is set on the BleManager singleton, so it applies to every scan started after
        // this point, not only to this presenter's.
        BleManager.getInstance().initScanRule(scanConfig);
        this.scanFilter = bleScanFilter;
        this.callback = callback;
    }

    @Override
    public void onScanStarted(BleScanPresenterImp.ScanResultType type) {
        //开始扫描结果
        LogUtil2.logWithTag(logTag, "onScanStarted type = " + type);
        // A successful start goes to onStart. The two known start failures map to their own
        // exceptions, and any other type maps to a generic OtherException.
        switch (type) {
            case Start_Success:
                callback.onStart();
                break;
            case Start_fail_ble_not_enable:
                callback.onError(new BleNotEnableException());
                break;
            case Start_fail_already_Scaning:
                callback.onError(new ScaningException());
                break;
            default:
                callback.onError(new OtherException("Unknow exception!"));
                break;
        }
    }

    @Override
    public void onScanning(BleDevice scanResult) {
        //匹配扫描结果
        LockInfo parse = scanFilter.parse(scanResult);
        if (scanFilter.isValid()) {
            LogUtil2.logToDb("onScanning:" + scanResult.getDevice().getAddress() + " rssi " + scanResult.getRssi() + " lockerNo " + parse.name);
            BleLockDevice bleLockDevice = new BleLockDevice(scanResult.getDevice(), scanResult.getRssi(), parse.name);
            bleLockDevice.setHwVersion(parse.hwVersion);
            bleLockDevice.setSwVersion(parse.softVersion);
            bleLockDevice.setLockerType(parse.lockType);
            // In LockScanner, onDeviceConnected is the path that starts a connection. onLeScan
            // below reports only through onDeviceFound.
            callback.onDeviceConnected(scanResult, bleLockDevice);
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        LogUtil2.logWithTag(logTag, "onScanFinished scanResultList size = " + scanResultList.size());
        callback.onScanFinished(scanResultList);
    }

    @Override
    public void onLeScan(BleDevice scanResult) {
        // The base class handling runs first, then the same parse-and-check as onScanning.
        super.onLeScan(scanResult);
        LockInfo parse = scanFilter.parse(scanResult);
        if (scanFilter.isValid()) {
            LogUtil2.logWithTag(logTag, "onLeScan name = " + scanResult.getName() + " mac = " + scanResult.getMac());
            BleLockDevice bleLockDevice = new BleLockDevice(scanResult.getDevice(), scanResult.getRssi(), parse.name);
            bleLockDevice.setHwVersion(parse.hwVersion);
            bleLockDevice.setSwVersion(parse.softVersion);
            bleLockDevice.setLockerType(parse.lockType);
            callback.onDeviceFound(scanResult, bleLockDevice);
        }
    }

    public void execute() {
        LogUtil2.logWithTag(logTag, "execute");
        // A null callback skips the scan, but the constructor has already installed the scan rule
        // by then.
        if (callback == null) {
            return;
        }
        BleManager.getInstance().scan(this);
    }
}
