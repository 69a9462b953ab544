/*
 * Ends a BleLinkManager low-energy scan and moves on to classic discovery, starting it only if it
 * is not already running.
 */
package app.bluetooth.ble;

final class ScanStopTask implements Runnable {
    final BleLinkManager scanner;
    ScanStopTask(BleLinkManager bleLinkManager) {
        this.scanner = bleLinkManager;
    }

    @Override
    public final void run() {
        this.scanner.bluetoothAdapter.stopLeScan(this.scanner.scanCallback);
        if (!this.scanner.bluetoothAdapter.isDiscovering()) {
            this.scanner.bluetoothAdapter.startDiscovery();
        }
    }
}
