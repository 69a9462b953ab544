/*
 * Gives empty bodies for all four data events of BluetoothLeClass, so a caller can subclass it and
 * override only the events it handles, such as onCharacteristicChanged, instead of implementing
 * the whole listener.
 */
package com.welvetec.opendoor.blue;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Data listener whose events do nothing unless overridden.
 */
public class DataAvailableImple implements BluetoothLeClass.OnDataAvailableListener {
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    }
}
