/*
 * Reacts to the connection events that BtSmartService sends for the BleManager link. On what 2 it
 * routes notifications to bleLinkHandler, clears receivedData and writes the card data through
 * sendData. On what 4 it posts a what 2 message with unlockInfo to resultHandler, but only while
 * connecting is set.
 */
package app.bluetooth.ble;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.gate.sdk.card.CardKeyProvider;

final class DeviceHandler extends Handler {
    final BleManager manager;

    private DeviceHandler(BleManager bleManager) {
        this.manager = bleManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        new StringBuilder("DeviceHandler msg.what = ").append(msg.what).toString();
        if (this.manager.smartService != null) {
            switch (msg.what) {
                case 2:
                    // Requested before the write, so replies to it are routed to bleLinkHandler
                    // and reach handleNotifyData.
                    this.manager.smartService.requestNotification(BleManager.serviceUuid, BleManager.charUuid, this.manager.bleLinkHandler);
                    // Drops any text left over from an earlier reply.
                    this.manager.receivedData.delete(0, this.manager.receivedData.length());
                    // unlockInfo must already be set by one of the unlockWith calls. A null card
                    // payload is only logged.
                    byte[] data = CardKeyProvider.getInstance().getCardData(this.manager.unlockInfo.getCardId(), this.manager.unlockInfo.getUseType());
                    if (data != null) {
                        new StringBuilder("data ").append(AesUtil.toHex(data)).toString();
                        this.manager.sendData(data);
                        return;
                    }
                    Log.e(this.manager.tag, " Bluetooth data invalid!");
                    return;
                case 4:
                    // When connecting is false, the event is dropped.
                    if (this.manager.resultHandler != null && this.manager.connecting) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = this.manager.unlockInfo;
                        this.manager.resultHandler.sendMessage(message);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    DeviceHandler(BleManager bleManager, byte b) {
        this(bleManager);
    }
}
