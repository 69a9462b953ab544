/*
 * Ends a request still in progress when its timer fires: clears it through cleanup, reports 10002,
 * disconnects the link, drops pending mainHandler work and cancels classic discovery.
 */
package app.bluetooth.ble;

final class TimeoutTask implements Runnable {
    final BleManager owner;

    TimeoutTask(BleManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        String logMsg = "ble timeout mIsRequest:" + this.owner.connecting;

        // A request that already finished leaves connecting false, so a late timer does nothing.
        if (!this.owner.connecting) {
            return;
        }

        BleManager.cleanup(this.owner);
        this.owner.callback.onResult(this.owner.unlockInfo.isUnlock(), "10002");
        this.owner.smartService.disconnect();
        // Passing null removes every pending post on the shared static handler.
        BleManager.mainHandler.removeCallbacksAndMessages(null);

        if (this.owner.adapter.isDiscovering()) {
            this.owner.adapter.cancelDiscovery();
        }
    }
}
