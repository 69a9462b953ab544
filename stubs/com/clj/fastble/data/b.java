// Stand-in for the FastBLE Bluetooth LE library (com.clj.fastble, no registry serves it): only the members the smart-lock SDK calls.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/** A scan result: the device seen and its advertised record. */
public class b {
    protected BluetoothDevice device;
    protected byte[] scanRecord;
    protected int rssi;

    public BluetoothDevice getDevice() {
        return device;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
