/*
 * Carries one scan callback's device, RSSI and scan record to the UI thread, then applies the same
 * UUID, RSSI and duplicate-address checks as ScanCallback before adding a DeviceRecord to the
 * owner's lists.
 */
package app.bluetooth.ble;

import android.bluetooth.BluetoothDevice;

import com.telvozo.access.entity.DeviceRecord;

import java.util.List;
import java.util.UUID;

final class ScanResultTask implements Runnable {
    final ScanCallback parent;
    /**
     * Holds the array reference handed to the scan callback.
     */
    final byte[] scanRecord;
    final int rssi;
    final BluetoothDevice device;

    ScanResultTask(ScanCallback callback, byte[] scanRecord, int rssi, BluetoothDevice device) {
        this.parent = callback;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.device = device;
    }

    @Override
    public final void run() {
        UUID[] uuids = this.parent.owner.getServiceUuids();
        // No filter UUIDs means every device passes.
        boolean uuidMatched = uuids == null || uuids.length == 0;
        if (!uuidMatched) {
            List<UUID> datas = this.parent.owner.parseServiceUuids(this.scanRecord);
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
            // -90 is inclusive, and an address already in scannedAddresses is skipped, so each
            // device is recorded once.
            if (this.rssi >= -90 && !this.parent.owner.scannedAddresses.contains(this.device.getAddress())) {
                DeviceRecord scanResult = new DeviceRecord();
                scanResult.deviceCode = this.device.getName() == null ? "" : this.device.getName();
                scanResult.deviceName = this.device.getAddress();
                scanResult.setStatus(this.rssi);
                String logMsg = "scanResult.name:" + scanResult.deviceCode + " scanResult.address:" + scanResult.deviceName;
                this.parent.owner.scanResults.add(scanResult);
                this.parent.owner.scannedAddresses.add(this.device.getAddress());
            }
        }
    }
}
