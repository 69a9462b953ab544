/*
 * Stops the owner's LE scan, passing the same leScanCallback instance that stopLeScan needs to
 * match the running scan.
 */
package app.bluetooth.ble;

final class StopScanTask implements Runnable {
    final BleGateManager owner;

    StopScanTask(BleGateManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        this.owner.bluetoothAdapter.stopLeScan(this.owner.leScanCallback);
    }
}
