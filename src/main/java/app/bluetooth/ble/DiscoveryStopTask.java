package app.bluetooth.ble;

/**
 * Stops classic discovery on the main thread once a gate is to be connected.
 */
final class DiscoveryStopTask implements Runnable {
    final BleGateManager owner;

    DiscoveryStopTask(BleGateManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        if (this.owner.bluetoothAdapter.isDiscovering()) {
            this.owner.bluetoothAdapter.cancelDiscovery();
        }
    }
}
