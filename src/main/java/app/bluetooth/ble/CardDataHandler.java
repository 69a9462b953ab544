/*
 * Handles connection events for BleGateManager. On what 2 it requests notifications, clears the
 * controller's dataBuffer and sends card data from CardKeyProvider through sendPayload. On what 4
 * it forwards a what 2 message with unlockInfo to the controller's handler, but only while
 * connecting is set. Messages are ignored while btService is null.
 */
package app.bluetooth.ble;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.gate.sdk.card.CardKeyProvider;

final class CardDataHandler extends Handler {
    final BleGateManager controller;

    private CardDataHandler(BleGateManager bleGateManager) {
        this.controller = bleGateManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        new StringBuilder("DeviceHandler msg.what = ").append(msg.what).toString();
        if (this.controller.btService != null) {
            switch (msg.what) {
                case 2:
                    // Notifications are requested before the payload is written, and they are
                    // delivered to the controller's resultHandler.
                    this.controller.btService.requestNotification(BleGateManager.SERVICE_UUID, BleGateManager.CHAR_UUID, this.controller.resultHandler);
                    this.controller.dataBuffer.delete(0, this.controller.dataBuffer.length());
                    // Card data is built from the attempt's card id and use type. A null result is
                    // only logged, and nothing is sent.
                    byte[] data = CardKeyProvider.getInstance().getCardData(this.controller.unlockInfo.getCardId(), this.controller.unlockInfo.getUseType());
                    if (data != null) {
                        new StringBuilder("data ").append(AesUtil.toHex(data)).toString();
                        this.controller.sendPayload(null, data);
                        return;
                    }
                    Log.e(this.controller.TAG, " Bluetooth data invalid!");
                    return;
                case 4:
                    if (this.controller.handler != null && this.controller.connecting) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = this.controller.unlockInfo;
                        this.controller.handler.sendMessage(message);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The byte argument has no effect beyond selecting this constructor.
     */
    CardDataHandler(BleGateManager bleGateManager, byte b) {
        this(bleGateManager);
    }
}
