/*
 * Delivers BleGateManager results to its static callback on the given looper, but only while a
 * connection attempt is in progress. Messages 0 to 2 carry an UnlockInfo whose gate id is
 * reported, and message 3 carries the list of gates found. Every final outcome cancels
 * connectTimeoutTask and clears connecting, so later messages are ignored.
 */
package app.bluetooth.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvozo.access.entity.UnlockInfo;

import java.util.ArrayList;

final class UnlockHandler extends Handler {
    final BleGateManager owner;

    UnlockHandler(BleGateManager manager, Looper looper) {
        super(looper);
        owner = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (owner.connecting) {
            switch (msg.what) {
                case 0:
                    owner.handler.removeCallbacks(owner.connectTimeoutTask);
                    // msg.obj must be an UnlockInfo here; its gate id is what the callback
                    // receives.
                    UnlockInfo unlockInfo = (UnlockInfo) msg.obj;
                    BleGateManager.callback.onSuccess(unlockInfo.getGateInfo().getId());
                    owner.connecting = false;
                    break;
                case 1:
                    owner.handler.removeCallbacks(owner.connectTimeoutTask);
                    unlockInfo = (UnlockInfo) msg.obj;
                    BleGateManager.callback.onFailure(unlockInfo.getGateInfo().getId(), "10006");
                    owner.connecting = false;
                    break;
                case 2:
                    unlockInfo = (UnlockInfo) msg.obj;
                    // One reconnect attempt before reporting the failure
                    if (owner.gateSelected) {
                        owner.gateSelected = false;
                        owner.connectDevice(unlockInfo.getGateInfo().getMacAddress());
                    } else {
                        owner.handler.removeCallbacks(owner.connectTimeoutTask);
                        // A second failure, or any failure while gateSelected is unset, reports
                        // "10004".
                        BleGateManager.callback.onFailure(unlockInfo.getGateInfo().getId(), "10004");
                        owner.connecting = false;
                    }
                    break;
                case 3:
                    owner.handler.removeCallbacks(owner.connectTimeoutTask);
                    ArrayList gateInfos = (ArrayList) msg.obj;
                    // A null list fails with "10003" and an empty one with "10006"; only a
                    // non-empty list reaches onGatesFound.
                    if (gateInfos == null) {
                        BleGateManager.callback.onFailure(null, "10003");
                    } else if (!gateInfos.isEmpty()) {
                        BleGateManager.callback.onGatesFound(gateInfos);
                    } else {
                        BleGateManager.callback.onFailure(null, "10006");
                    }
                    owner.connecting = false;
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
