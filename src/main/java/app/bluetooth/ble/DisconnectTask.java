/*
 * Runnable that stops the owner's LE scan and then runs its afterSearch step, in that order.
 */
package app.bluetooth.ble;

final class DisconnectTask implements Runnable {
    final BleGateManager owner;

    DisconnectTask(BleGateManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        this.owner.scanLeDevice(false);
        this.owner.afterSearch();
    }
}
