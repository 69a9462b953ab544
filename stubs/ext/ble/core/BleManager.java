// Stand-in for a BLE manager library (package ext.ble.core, which no registry serves): tells whether Bluetooth is on.
package ext.ble.core;

import android.bluetooth.BluetoothAdapter;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
