/*
 * Receives messages from the BtSmart service for the link that BleManager sets up, and turns them
 * into manager actions. Notification data goes to handleNotifyData only when it comes from the
 * manager's own service and characteristic. Any failed client request is reported to the manager's
 * resultHandler as a what 1 message carrying the current unlockInfo. All messages are dropped
 * while the manager has no smartService.
 */
package app.bluetooth.ble;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import java.util.Arrays;
import java.util.UUID;

final class BleLinkHandler extends Handler {
    final BleManager bleManager;

    private BleLinkHandler(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        new StringBuilder("BLELinkHandler msg.what = ").append(msg.what).toString();
        if (this.bleManager.smartService != null) {
            int requestId;
            String requestIdText;
            String prefix;
            switch (msg.what) {
                case 3:
                    Bundle data = msg.getData();
                    UUID uuid = ((ParcelUuid) data.getParcelable("SERVUUID")).getUuid();
                    UUID charUuid = ((ParcelUuid) data.getParcelable("CHARUUID")).getUuid();
                    // Both UUIDs must match exactly. Notifications from any other characteristic
                    // are discarded without a report.
                    if (uuid.compareTo(BleManager.serviceUuid) == 0 && charUuid.compareTo(BleManager.charUuid) == 0) {
                        byte[] byteArray = data.getByteArray("CVALUE");
                        new StringBuilder("BLE NOTIFY DATA = ").append(Arrays.toString(byteArray)).toString();
                        this.bleManager.handleNotifyData(byteArray);
                        return;
                    }
                    return;
                case 5:
                    requestId = msg.getData().getInt("CLIENTREQUESTID");
                    new StringBuilder("EXTRA_CLIENT_REQUEST_ID = ").append(String.valueOf(requestId)).toString();
                    if (requestId != 4) {
                        requestIdText = String.valueOf(requestId);
                        prefix = "Failed to handle request with Id = ";
                    } else {
                        requestIdText = String.valueOf(requestId);
                        prefix = "Failed to register data notifiation: requestId = ";
                    }
                    new StringBuilder(prefix).append(requestIdText).toString();
                    // The failure is reported whatever the request id was, so any failed request
                    // ends the current unlock attempt as failed.
                    if (this.bleManager.resultHandler != null) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = this.bleManager.unlockInfo;
                        this.bleManager.resultHandler.sendMessage(message);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The byte argument has no effect beyond selecting this constructor. The private constructor
     * uses the no-argument Handler constructor, which binds the handler to the looper of the
     * constructing thread.
     */
    BleLinkHandler(BleManager bleManager, byte b) {
        this(bleManager);
    }
}
