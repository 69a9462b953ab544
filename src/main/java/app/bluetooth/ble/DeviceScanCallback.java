/*
 * Filters BLE scan results for BleLinkManager and starts a connection to the first device that
 * qualifies. A device qualifies when its advertised service UUIDs include the first expected UUID,
 * its signal is at least -90 dBm, and its name equals the owner's authCode. A match stops the scan
 * and hands the device's address to connectDevice.
 */
package app.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.List;
import java.util.UUID;

final class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {
    final BleLinkManager owner;

    DeviceScanCallback(BleLinkManager manager) {
        owner = manager;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String valueOf = String.valueOf(new StringBuilder("device ").append(device.getType()).append(", ").append(device.getName()).append(", ").append(device.getAddress()).append(", ").append(new StringBuilder().append(device.getUuids()).toString()).append(", rssi ").append(rssi).toString());
        UUID[] serviceUUIDList = BleLinkManager.getServiceUuids();
        List<UUID> advUuids = owner.parseServiceUuids(scanRecord);
        // Only devices advertising the expected service UUID are accepted
        boolean scanRecordContainsServiceUuid = false;
        // The loop runs once, checking only index 0 of the expected UUID list.
        for (int i = 0; i <= 0; i++) {
            if (advUuids.contains(serviceUUIDList[0])) {
                scanRecordContainsServiceUuid = true;
                break;
            }
        }
        if (scanRecordContainsServiceUuid && rssi >= -90 && device.getName() != null && owner.authCode.equals(device.getName())) {
            BleLinkManager.mainHandler.removeCallbacksAndMessages(null);
            owner.bluetoothAdapter.stopLeScan(owner.scanCallback);
            owner.deviceAddress = device.getAddress();
            // Setting leScanning arms the single reconnect that ResultHandler2 allows when it
            // receives message 2.
            owner.leScanning = true;
            BleLinkManager.connectDevice(owner, device.getAddress());
        }
    }
}
