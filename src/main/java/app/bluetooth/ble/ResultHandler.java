/*
 * Turns result messages into callback calls on the given looper's thread, and only while
 * owner.connecting is true. Codes 0, 1 and 3 end the request: each cancels the pending
 * timeoutTask, reports through callback, then calls cleanup. Code 2 either starts a gate
 * connection or ends the request the same way with 10004.
 */
package app.bluetooth.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvozo.access.entity.UnlockInfo;

import java.util.List;

final class ResultHandler extends Handler {
    final BleManager owner;

    ResultHandler(BleManager manager, Looper looper) {
        super(looper);
        this.owner = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages arriving after the request has ended are dropped.
        if (!this.owner.connecting) {
            return;
        }

        switch (msg.what) {
            case 0:
                this.owner.resultHandler.removeCallbacks(this.owner.timeoutTask);
                this.owner.callback.onGatesLoaded(this.owner.unlockInfo.isUnlock(), this.owner.unlockInfo.getTelvozoGateInfos());
                BleManager.cleanup(this.owner);
                break;
            case 2:
                UnlockInfo unlockInfo = (UnlockInfo) msg.obj;
                // While unlocking, the flag is cleared first and the gate's MAC address is
                // connected; timeoutTask stays posted, so that connection still runs under the
                // overall timeout.
                if (this.owner.unlocking) {
                    BleManager.clearUnlocking(this.owner);
                    this.owner.connectDevice(unlockInfo.getGateInfo().getMacAddress());
                } else {
                    this.owner.resultHandler.removeCallbacks(this.owner.timeoutTask);
                    this.owner.callback.onResult(this.owner.unlockInfo.isUnlock(), "10004");
                    BleManager.cleanup(this.owner);
                }
                break;
            case 1:
                this.owner.resultHandler.removeCallbacks(this.owner.timeoutTask);
                // Code 1 reports 10006 together with the owner's current unlock state.
                this.owner.callback.onResult(this.owner.unlockInfo.isUnlock(), "10006");
                BleManager.cleanup(this.owner);
                break;
            case 3:
                this.owner.resultHandler.removeCallbacks(this.owner.timeoutTask);
                if (msg.obj == null) {
                    this.owner.callback.onResult(false, "10003");
                } else {
                    // obj must be a List; null reports 10003 and an empty list reports
                    // 10006.
                    List gateInfos = (List) msg.obj;
                    if (gateInfos.isEmpty()) {
                        this.owner.callback.onResult(false, "10006");
                    } else {
                        // A non-empty list is reported as loaded gates with false as the unlock
                        // flag.
                        this.owner.callback.onGatesLoaded(false, gateInfos);
                    }
                }
                BleManager.cleanup(this.owner);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
