/*
 * Cancels BleGateManager's classic Bluetooth discovery when run, and does nothing if discovery has
 * already stopped.
 */
package app.bluetooth.ble;

final class ScanStopTask2 implements Runnable {
    final BleGateManager owner;

    ScanStopTask2(BleGateManager manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        if (owner.bluetoothAdapter.isDiscovering()) {
            owner.bluetoothAdapter.cancelDiscovery();
        }
    }
}
