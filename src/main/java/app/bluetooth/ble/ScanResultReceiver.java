/*
 * Collects devices found by classic Bluetooth discovery into BleGateManager's scanResults while a
 * connection attempt is in progress. The scannedAddresses set is kept in step with the list, so
 * each device address produces one DeviceRecord no matter how often discovery reports it.
 */
package app.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.access.entity.DeviceRecord;

final class ScanResultReceiver extends BroadcastReceiver {
    final BleGateManager owner;

    ScanResultReceiver(BleGateManager manager) {
        owner = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
        }
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            if (!owner.connecting) {
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // The RSSI extra is read as a short, with -90 used when the broadcast carries none.
            int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) -90);
            if (device != null) {
                String valueOf = String.valueOf(new StringBuilder("onReceive:device ").append(device.getType()).append(", ").append(device.getName()).append(", ").append(device.getAddress()).append(", ").append(new StringBuilder().append(device.getUuids()).toString()).append(", ").append(rssi).toString());
                // Each address is recorded only once
                if (!owner.scannedAddresses.contains(device.getAddress())) {
                    DeviceRecord bleScanInfo = new DeviceRecord();
                    // deviceCode takes the device name, or an empty string when the name is null,
                    // and deviceName takes the MAC address.
                    bleScanInfo.deviceCode = device.getName() == null ? "" : device.getName();
                    bleScanInfo.deviceName = device.getAddress();
                    String.valueOf(new StringBuilder("ACTION_FOUND bleScanInfo.name:").append(bleScanInfo.deviceCode).append(" bleScanInfo.address:").append(bleScanInfo.deviceName).toString());
                    owner.scanResults.add(bleScanInfo);
                    // Because the first sighting wins, a device first seen without a name keeps
                    // deviceCode "" even if a later broadcast carries its name.
                    owner.scannedAddresses.add(device.getAddress());
                }
            }
        }
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
        }
    }
}
