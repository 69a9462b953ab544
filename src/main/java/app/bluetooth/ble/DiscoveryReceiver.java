/*
 * Collects classic Bluetooth discovery results into BleManager's scanResults so that finishScan
 * can match them. A device is taken only while connecting is set, only with a signal of at least
 * -90, and only once per address, using the scannedAddresses set that scanLeDevice clears.
 * Discovery start and finish broadcasts cause no action.
 */
package app.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.access.entity.DeviceRecord;

import java.util.UUID;

final class DiscoveryReceiver extends BroadcastReceiver {
    final BleManager bleManager;

    DiscoveryReceiver(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
        }
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            if (this.bleManager.connecting) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing RSSI extra defaults to -90, which still passes the check below.
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) -90);
                if (bluetoothDevice != null) {
                    new StringBuilder("onReceive:device ").append(bluetoothDevice.getType()).append(", ").append(bluetoothDevice.getName()).append(", ").append(bluetoothDevice.getAddress()).append(", ").append(bluetoothDevice.getUuids()).append(", ").append(rssi).toString();
                    UUID[] uuidArr = new UUID[]{BleManager.serviceUuid};
                    if (rssi >= -90 && !this.bleManager.scannedAddresses.contains(bluetoothDevice.getAddress())) {
                        final DeviceRecord bleScanInfo = new DeviceRecord();
                        // An unnamed device is stored with an empty name. deviceCode is the value
                        // finishScan compares with the allowed names, and deviceName holds the
                        // address.
                        bleScanInfo.deviceCode = bluetoothDevice.getName() == null ? "" : bluetoothDevice.getName();
                        bleScanInfo.deviceName = bluetoothDevice.getAddress();
                        bleScanInfo.setStatus(rssi);
                        new StringBuilder("ACTION_FOUND bleScanInfo.name:").append(bleScanInfo.deviceCode).append(" bleScanInfo.address:").append(bleScanInfo.deviceName).toString();
                        this.bleManager.scanResults.add(bleScanInfo);
                        // Recording the address keeps repeat broadcasts for the same device from
                        // adding duplicates.
                        this.bleManager.scannedAddresses.add(bluetoothDevice.getAddress());
                    }
                }
            } else {
                return;
            }
        }
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
        }
    }
}
