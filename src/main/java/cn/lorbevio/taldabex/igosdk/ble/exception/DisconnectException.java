/*
 * BleException with code 101 that also records whether the disconnect was active.
 */
package cn.lorbevio.taldabex.igosdk.ble.exception;

import com.clj.fastble.exception.BleException;

public class DisconnectException extends BleException {
    private boolean isActiveDisConnected;

    public DisconnectException(boolean isActiveDisConnected, String description) {
        super(101, description);
        this.isActiveDisConnected = isActiveDisConnected;
    }

    @Override
    public String toString() {
        // Puts the active flag in braces, then appends BleException's own string form.
        return "DisconnectException{" +
                "isActiveDisConnected=" + isActiveDisConnected +
                "}" + super.toString();
    }
}
