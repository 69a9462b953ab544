/*
 * Receives broadcasts and passes each, with its context, straight to handleAction, whose body here
 * is empty, so nothing happens unless a subclass overrides it.
 */
package com.welvetec.opendoor.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class BlueBroadcastReceiver extends BroadcastReceiver {
    protected HashMap<String, Integer> actionCodes;

    public BlueBroadcastReceiver() {
        // Fills the protected map with five Bluetooth adapter and device action strings, each
        // mapped to its own code from 1 to 5.
        actionCodes = new HashMap<>(5);
        actionCodes.put("android.bluetooth.adapter.action.STATE_CHANGED", 5);
        actionCodes.put("android.bluetooth.device.action.FOUND", 1);
        actionCodes.put("android.bluetooth.device.action.ACL_CONNECTED", 2);
        actionCodes.put("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED", 3);
        actionCodes.put("android.bluetooth.device.action.ACL_DISCONNECTED", 4);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleAction(context, intent);
    }

    public void handleAction(Context context, Intent intent) {
    }
}
