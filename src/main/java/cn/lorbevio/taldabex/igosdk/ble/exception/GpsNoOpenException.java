/*
 * BleException with code 102 whose message says GPS is not open.
 */
package cn.lorbevio.taldabex.igosdk.ble.exception;

import com.clj.fastble.exception.BleException;

public class GpsNoOpenException extends BleException {
    public GpsNoOpenException() {
        super(102, "Gps not open!");
    }
}
