/*
 * Ends a BleLinkManager connection attempt still in progress when this task runs. Cleanup comes
 * first, then the LE scan and any discovery are stopped, the service is disconnected and failure
 * "10002" is reported.
 */
package app.bluetooth.ble;

final class TimeoutTask2 implements Runnable {
    final BleLinkManager owner;

    TimeoutTask2(BleLinkManager manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        String valueOf = String.valueOf(new StringBuilder("ble timeout mIsRequest:").append(owner.connecting).toString());
        if (owner.connecting) {
            BleLinkManager.cleanup(owner);
            owner.bluetoothAdapter.stopLeScan(owner.scanCallback);
            if (owner.bluetoothAdapter.isDiscovering()) {
                owner.bluetoothAdapter.cancelDiscovery();
            }
            owner.service.disconnect();
            owner.callback.onFailure("10002");
        }
    }
}
