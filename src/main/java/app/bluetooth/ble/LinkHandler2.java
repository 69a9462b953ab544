/*
 * Handles notification and error messages from the Bluetooth service for BleLinkManager, skipping
 * everything while no service is bound. Message 3 carries a characteristic value plus its service
 * and characteristic UUIDs, and only values from the alternate pair reach
 * BleLinkManager.handleNotifyData. Message 5 reports a failed client request and posts message 1
 * to the manager's uiHandler.
 */
package app.bluetooth.ble;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import java.util.Arrays;
import java.util.UUID;

final class LinkHandler2 extends Handler {
    final BleLinkManager owner;

    private LinkHandler2(BleLinkManager manager) {
        owner = manager;
    }

    // The byte argument is unused
    LinkHandler2(BleLinkManager manager, byte b) {
        this(manager);
    }

    @Override
    public final void handleMessage(Message msg) {
        String valueOf = String.valueOf(new StringBuilder("BLELinkHandler msg.what = ").append(msg.what).toString());
        if (owner.service != null) {
            switch (msg.what) {
                case 3:
                    Bundle receivedData = msg.getData();
                    byte[] notifyChar = null;
                    // This inner switch always sees 3, so its body runs for every notification.
                    switch (msg.what) {
                        case 3:
                            notifyChar = receivedData.getByteArray("CVALUE");
                            UUID myServiceUuid = ((ParcelUuid) receivedData.getParcelable("SERVUUID")).getUuid();
                            UUID myCharUuid = ((ParcelUuid) receivedData.getParcelable("CHARUUID")).getUuid();
                            // A mismatch in either UUID drops the value; compareTo returns 0 only
                            // for equal UUIDs.
                            if (myServiceUuid.compareTo(BleLinkManager.SERVICE_UUID_ALT) != 0 || myCharUuid.compareTo(BleLinkManager.CHAR_UUID_ALT) != 0) {
                                return;
                            }
                            break;
                    }
                    String.valueOf(new StringBuilder("BLE NOTIFY DATA = ").append(Arrays.toString(notifyChar)).toString());
                    BleLinkManager.handleNotifyData(owner, notifyChar);
                    break;
                case 5:
                    int requestId = msg.getData().getInt("CLIENTREQUESTID");
                    String.valueOf("EXTRA_CLIENT_REQUEST_ID = " + requestId);
                    // Request id 4 is singled out as a notification registration failure, but
                    // either way the same message 1 follows.
                    if (requestId == 4) {
                        String.valueOf("Failed to register data notifiation: requestId = ".concat(String.valueOf(requestId)));
                    } else {
                        String.valueOf("Failed to handle request with Id = ".concat(String.valueOf(requestId)));
                    }
                    // With no uiHandler, the failure goes no further.
                    if (owner.uiHandler == null) {
                        return;
                    }
                    Message message = new Message();
                    message.what = 1;
                    owner.uiHandler.sendMessage(message);
                    break;
            }
        }
    }
}
