/*
 * Listens to classic Bluetooth discovery broadcasts for BleLinkManager and connects to the device
 * whose name matches the owner's authCode. Unlike the LE scan path, it applies no signal-strength
 * or service-UUID check; a name match alone stops discovery and starts connectDevice.
 */
package app.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DiscoveryReceiver2 extends BroadcastReceiver {
    final BleLinkManager owner;

    DiscoveryReceiver2(BleLinkManager manager) {
        owner = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
        }
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Found devices are ignored unless a connection attempt is in progress.
            if (!owner.connecting) {
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                String valueOf = String.valueOf(new StringBuilder("onReceive:device ").append(device.getType()).append(", ").append(device.getName()).append(", ").append(device.getAddress()).append(", ").append(new StringBuilder().append(device.getUuids()).toString()).toString());
                if (device.getName() != null && owner.authCode.equals(device.getName())) {
                    BleLinkManager.mainHandler.removeCallbacksAndMessages(null);
                    // Discovery is cancelled, if it is still running, before the address is
                    // recorded and the connection begins.
                    if (owner.bluetoothAdapter.isDiscovering()) {
                        owner.bluetoothAdapter.cancelDiscovery();
                    }
                    owner.deviceAddress = device.getAddress();
                    // As on the LE scan path, this flag allows ResultHandler2 one reconnect on
                    // message 2.
                    owner.leScanning = true;
                    BleLinkManager.connectDevice(owner, device.getAddress());
                }
            }
        }
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
        }
    }
}
