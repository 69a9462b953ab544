/*
 * BleException with code 102 for starting a scan while an earlier scan is still running.
 */
package cn.lorbevio.taldabex.igosdk.ble.exception;

import com.clj.fastble.exception.BleException;

public class ScaningException extends BleException {
    public ScaningException() {
        super(102,"scan action already exists, complete the previous scan action first");
    }
}
