/*
 * Starts the manager's LE scan with its callback; scanLeDevice posts this to the UI thread when it
 * is called from another thread.
 */
package app.bluetooth.ble;

final class StartLeScanTask implements Runnable {
    final BleGateManager owner;

    StartLeScanTask(BleGateManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.bluetoothAdapter.startLeScan(owner.leScanCallback);
    }
}
