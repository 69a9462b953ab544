package com.telvozo.access.btsmart;

import android.os.Binder;

/**
 * Hands a bound client the running BtSmartService.
 */
public class BleServiceBinder extends Binder {
    private final BtSmartService service;

    public BleServiceBinder(BtSmartService service) {
        this.service = service;
    }

    public BtSmartService getService() {
        return service;
    }
}
