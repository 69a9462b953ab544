package app.bluetooth.ble;

final class ResetTask implements Runnable {
    final BleManager owner;

    ResetTask(BleManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        // Both run in this order on every reset.
        BleManager.access$6200(this.owner);
        BleManager.access$6500(this.owner);
    }
}
