/*
 * Cancels classic discovery on the manager's adapter, reached through the timeout task's owner, if
 * discovery is running.
 */
package app.bluetooth.ble;

final class DiscoveryCancelTask implements Runnable {
    final ScanTimeoutTask owner;

    DiscoveryCancelTask(ScanTimeoutTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.owner.bluetoothAdapter.isDiscovering()) {
            this.owner.owner.bluetoothAdapter.cancelDiscovery();
        }
    }
}
