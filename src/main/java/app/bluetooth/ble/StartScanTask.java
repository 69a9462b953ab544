/*
 * Runnable that calls the owner's connectToMatchedGate when it is run.
 */
package app.bluetooth.ble;

final class StartScanTask implements Runnable {
    final BleGateManager owner;

    StartScanTask(BleGateManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        this.owner.connectToMatchedGate();
    }
}
