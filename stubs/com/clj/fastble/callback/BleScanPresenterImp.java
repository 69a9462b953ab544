// Stand-in for the FastBLE Bluetooth LE library (com.clj.fastble, no registry serves it): only the members the smart-lock SDK calls.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public interface BleScanPresenterImp {
    enum ScanResultType {
        Start_Success, Start_fail_ble_not_enable, Start_fail_already_Scaning
    }

    /** Reports how the scan started. */
    void onScanStarted(ScanResultType type);

    void onScanning(BleDevice bleDevice);
}
