/*
 * Turns link outcomes into BleLinkManager callbacks on the given looper, but only while a
 * connection attempt is in progress. Message 0 reports success and message 1 reports failure
 * "10010". Message 2 reconnects once to the stored address when leScanning is set, and otherwise
 * also fails with "10010". Each final outcome cancels stopScanTask before the callback and runs
 * cleanup after it.
 */
package app.bluetooth.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResultHandler2 extends Handler {
    final BleLinkManager owner;

    ResultHandler2(BleLinkManager manager, Looper looper) {
        super(looper);
        owner = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Once connecting is cleared, messages are dropped, including the base handler call.
        if (owner.connecting) {
            switch (msg.what) {
                case 0:
                    owner.uiHandler.removeCallbacks(owner.stopScanTask);
                    owner.callback.onSuccess();
                    BleLinkManager.cleanup(owner);
                    break;
                case 1:
                    owner.uiHandler.removeCallbacks(owner.stopScanTask);
                    owner.callback.onFailure("10010");
                    BleLinkManager.cleanup(owner);
                    break;
                case 2:
                    // One reconnect attempt before reporting the failure
                    if (owner.leScanning) {
                        owner.leScanning = false;
                        BleLinkManager.connectDevice(owner, owner.deviceAddress);
                        break;
                    }
                    owner.uiHandler.removeCallbacks(owner.stopScanTask);
                    owner.callback.onFailure("10010");
                    BleLinkManager.cleanup(owner);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
