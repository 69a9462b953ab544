// Stand-in for the FastBLE Bluetooth LE library (com.clj.fastble, no registry serves it): only the members the smart-lock SDK calls.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;
import java.util.List;

public abstract class BleScanCallback implements BleScanPresenterImp {
    public abstract void onScanFinished(List<BleDevice> scanResultList);

    public void onLeScan(BleDevice bleDevice) {
    }
}
