/*
 * Listener for a door-opening flow. It gets Bluetooth and Wi-Fi scan results, connection and
 * disconnection events, open-door success or failure with the device address and code, firmware
 * file send completion, and scan and Bluetooth timeouts. BaseHelper keeps one of these in
 * mOpenCallback.
 */
package com.welvetec.opendoor;

import android.bluetooth.BluetoothDevice;
import android.net.wifi.ScanResult;

import java.util.List;

public interface IOpenDoorCallback {
    void onScanBlue(BluetoothDevice device, int rssi, String broadcast);

    void onRemoteBlueDisconection(String mac);

    void onConnectDevice(boolean success, String mac);

    void onSuccess(String ip, byte[] ble_code);

    void retryOrFailure(String address, int errCode, String errMsg);

    void onDisconnect();

    void onOpenDoorFail(String address, int ble_code, String err);

    void onOpenDoorSuc(String address, byte[] ble_code);

    /**
     * 扫到wifi时回调
     *
     * @param list
     */
    void onScanWifi(List<ScanResult> list);

    void onSendUpdateFileFinish(boolean isSuc);

    void onOpenScanTimeOut();

    void onOpenBlueTimeOut();

}
