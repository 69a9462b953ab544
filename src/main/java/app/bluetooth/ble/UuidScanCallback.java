/*
 * LE scan callback that records devices advertising a UUID from BleManager.getServiceUuids, with
 * RSSI at least -90, once per address. Unlike ScanCallback, it runs on the callback's own thread
 * and has no accept-all case.
 */
package app.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.telvozo.access.entity.DeviceRecord;

import java.util.List;
import java.util.UUID;

final class UuidScanCallback implements BluetoothAdapter.LeScanCallback {
    final BleManager owner;

    UuidScanCallback(BleManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        // Reads scanRecord.length, so a null scan record throws here.
        String logMsg = "device " + device.getType() + ", " + device.getName() + ", " + device.getAddress() + ", " + device.getUuids() + ", rssi " + rssi + ", scanRecord " + scanRecord.length;

        boolean uuidMatched = false; // 按服务UUID过滤设备

        UUID[] uuids = BleManager.getServiceUuids();
        List<UUID> datas = this.owner.parseServiceUuids(scanRecord);
        // An empty UUID array never matches, so nothing is recorded.
        int count = uuids.length;
        for (int index = 0; index < count; ++index) {
            UUID uuid = uuids[index];
            if (datas.contains(uuid)) {
                uuidMatched = true;
                break;
            }
        }
        if (uuidMatched) {
            // Duplicate addresses are skipped through scannedAddresses; the name goes to
            // deviceCode and the address to deviceName.
            if (rssi >= -90 && !this.owner.scannedAddresses.contains(device.getAddress())) {
                DeviceRecord scanResult = new DeviceRecord();
                scanResult.deviceCode = device.getName() == null ? "" : device.getName();
                scanResult.deviceName = device.getAddress();
                scanResult.setStatus(rssi);
                logMsg = "mLeScanCallback scanResult.name:" + scanResult.deviceCode + " scanResult.address:" + scanResult.deviceName;
                owner.scanResults.add(scanResult);
                owner.scannedAddresses.add(device.getAddress());
            }
        }
    }
}
