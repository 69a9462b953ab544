/*
 * BleException with code 102 whose message says location permission was denied.
 */
package cn.lorbevio.taldabex.igosdk.ble.exception;

import com.clj.fastble.exception.BleException;

public class PermissionDeniedException extends BleException {
    public PermissionDeniedException() {
        super(102, "LOCATION permission denied!!");
    }
}
