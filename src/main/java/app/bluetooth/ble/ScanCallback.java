/*
 * Records LE scan results on the main thread: a device is kept when it advertises one of the
 * owner's service UUIDs (or the owner lists none), its RSSI is at least -90, and its address has
 * not been seen. Callbacks on other threads are re-posted through ScanResultTask to the owner's
 * activity UI thread, so scanResults and scannedAddresses change only on the main thread.
 */
package app.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.telvozo.access.entity.DeviceRecord;

import java.util.List;
import java.util.UUID;

final class ScanCallback implements BluetoothAdapter.LeScanCallback {
    final BleGateManager owner;

    ScanCallback(BleGateManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        String logMsg = "device " + device.getType() + ", " + device.getName() + ", " + device.getAddress() + ", " + device.getUuids() + ", rssi " + rssi;

        // 让这部分代码运行在主线程中
        if (Looper.myLooper() == Looper.getMainLooper()) {
            UUID[] uuids = owner.getServiceUuids();
            // A null or empty filter accepts every device without parsing the scan record.
            boolean uuidMatched = uuids == null || uuids.length == 0;
            if (!uuidMatched) {
                List<UUID> datas = owner.parseServiceUuids(scanRecord);
                int count = uuids.length;
                for (int index = 0; index < count; ++index) {
                    UUID uuid = uuids[index];
                    if (datas.contains(uuid)) {
                        uuidMatched = true;
                        break;
                    }
                }
            }

            if (uuidMatched) {
                if (rssi >= -90 && !owner.scannedAddresses.contains(device.getAddress())) {
                    DeviceRecord scanResult = new DeviceRecord();
                    // The name, or an empty string, goes into deviceCode and the address into
                    // deviceName; setStatus stores the RSSI.
                    scanResult.deviceCode = device.getName() == null ? "" : device.getName();
                    scanResult.deviceName = device.getAddress();
                    scanResult.setStatus(rssi);
                    logMsg = "mLeScanCallback scanResult.name:" + scanResult.deviceCode + " scanResult.address:" + scanResult.deviceName;
                    owner.scanResults.add(scanResult);
                    // Remembering the address makes repeat advertisements from the same device
                    // no-ops.
                    owner.scannedAddresses.add(device.getAddress());
                }
            }
        } else {
            owner.activity.runOnUiThread(new ScanResultTask(this, scanRecord, rssi, device));
        }
    }
}
