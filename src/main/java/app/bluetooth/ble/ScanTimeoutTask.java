/*
 * Ends a BleGateManager connection attempt that is still running when this task fires. It reports
 * failure "10002" with no gate id, disconnects the service, clears all pending mainHandler work
 * and stops discovery.
 */
package app.bluetooth.ble;

import android.os.Looper;

final class ScanTimeoutTask implements Runnable {
    final BleGateManager owner;

    ScanTimeoutTask(BleGateManager manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        String valueOf = String.valueOf(new StringBuilder("ble timeout mIsRequest:").append(owner.connecting).toString());
        if (owner.connecting) {
            // Clearing connecting first makes UnlockHandler drop any result that arrives
            // afterwards.
            owner.connecting = false;
            BleGateManager.callback.onFailure(null, "10002");
            owner.btService.disconnect();
            BleGateManager.mainHandler.removeCallbacksAndMessages(null);
            // Discovery is cancelled on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (owner.bluetoothAdapter.isDiscovering()) {
                    owner.bluetoothAdapter.cancelDiscovery();
                }
            } else {
                owner.activity.runOnUiThread(new DiscoveryCancelTask(this));
            }
        }
    }
}
