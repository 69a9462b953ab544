/*
 * BleException with code 102, raised when Bluetooth is switched off.
 */
package cn.lorbevio.taldabex.igosdk.ble.exception;

import com.clj.fastble.exception.BleException;

public class BleNotEnableException extends BleException {
    public BleNotEnableException() {
        super(102, "Bluetooth not enable!");
    }
}
