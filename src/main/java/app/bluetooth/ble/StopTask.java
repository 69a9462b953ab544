/*
 * Runnable that calls the owner's finishScan when it is run.
 */
package app.bluetooth.ble;

final class StopTask implements Runnable {
    final BleManager owner;

    StopTask(BleManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        this.owner.finishScan();
    }
}
