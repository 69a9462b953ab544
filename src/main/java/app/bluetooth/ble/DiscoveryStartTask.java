/*
 * Starts classic Bluetooth discovery on the owner's adapter only when none is running, so repeated
 * posts do not restart it.
 */
package app.bluetooth.ble;

final class DiscoveryStartTask implements Runnable {
    final BleGateManager owner;

    DiscoveryStartTask(BleGateManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        if (!this.owner.bluetoothAdapter.isDiscovering()) {
            this.owner.bluetoothAdapter.startDiscovery();
        }
    }
}
