/*
 * Receives GATT link events from the service. what 3 carries a characteristic notification,
 * forwarded to the owner's onPacketReceived only when its service and characteristic UUIDs match
 * the owner's; what 5 reports a failed request and only builds a log text. All events are dropped
 * while the owner's btService is null.
 */
package app.bluetooth.ble;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import java.util.Arrays;
import java.util.UUID;

final class LinkHandler extends Handler {
    final BleGateManager owner;

    /**
     * The implicit super() binds to the creating thread's looper, so events are handled on that
     * thread.
     */
    private LinkHandler(BleGateManager manager) {
        this.owner = manager;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    LinkHandler(BleGateManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void handleMessage(Message msg) {
        String logMsg = "BLELinkHandler msg.what = " + msg.what;
        if (this.owner.btService == null) {
            return;
        }

        switch (msg.what) {
            case 3:
                Bundle dataMap = msg.getData();
                // Both UUID keys must be present in the bundle; a missing one throws
                // NullPointerException here.
                UUID serviceUUID = ((ParcelUuid) dataMap.getParcelable("SERVUUID")).getUuid();
                UUID charUUID = ((ParcelUuid) dataMap.getParcelable("CHARUUID")).getUuid();
                if (serviceUUID.compareTo(BleGateManager.SERVICE_UUID) == 0 && charUUID.compareTo(BleGateManager.CHAR_UUID) == 0) {
                    byte[] value = dataMap.getByteArray("CVALUE");
                    logMsg = "BLE NOTIFY DATA = " + Arrays.toString(value);
                    this.owner.onPacketReceived(value);
                }
                break;
            case 5:
                int requestId = msg.getData().getInt("CLIENTREQUESTID");
                String command = "EXTRA_CLIENT_REQUEST_ID = " + String.valueOf(requestId);
                switch (requestId) {
                    case 4:
                        command = "Failed to register data notifiation: requestId = "
                                + String.valueOf(requestId);
                        return;
                    default:
                        command = "Failed to handle request with Id = " + String.valueOf(requestId);
                }
                break;
        }
    }
}
