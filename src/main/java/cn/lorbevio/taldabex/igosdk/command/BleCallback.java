/*
 * Listener for a Bluetooth scan-and-connect flow. It is told when scanning starts, for each lock
 * found, for the final device list, on connection and on errors.
 */
package cn.lorbevio.taldabex.igosdk.command;

import cn.lorbevio.taldabex.igosdk.bean.ble.BleLockDevice;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.List;

public interface BleCallback {
    void onStart();

    void onDeviceFound(BleDevice device, BleLockDevice lockDevice);

    void onScanFinished(List<BleDevice> deviceList);

    void onDeviceConnected(BleDevice device, BleLockDevice lockDevice);

    void onError(BleException exception);
}
