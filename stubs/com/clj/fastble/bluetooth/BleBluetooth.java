// Stand-in for the FastBLE Bluetooth LE library (com.clj.fastble, no registry serves it): only the members the smart-lock SDK calls.
package com.clj.fastble.bluetooth;

import com.clj.fastble.data.BleDevice;

/** The link to one device. E, G and I drop its pending connect, notify and write state. */
public class BleBluetooth {
    private final BleDevice device;
    boolean notifying;

    public BleBluetooth(BleDevice device) {
        this.device = device;
    }

    public BleDevice getDevice() {
        return device;
    }

    public void E() {
    }

    public void G() {
        notifying = false;
    }

    public void I() {
    }
}
