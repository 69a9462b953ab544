/*
 * Runnable that stops the owner's LE scan and then runs its after-search step, both through static
 * BleManager helpers.
 */
package app.bluetooth.ble;

final class ResetTask implements Runnable {
    final BleManager owner;

    ResetTask(BleManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        BleManager.stopLeScan(this.owner);
        BleManager.doAfterSearch(this.owner);
    }
}
