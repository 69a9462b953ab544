/*
 * Turns a Bluetooth failure stage (ErrorType) plus the exception thrown into a numeric error code
 * and a user-facing message.
 */
package cn.lorbevio.taldabex.igosdk.command;

import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.ble.exception.ScaningException;

import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.ConnectException;
import com.clj.fastble.exception.GattException;
import com.clj.fastble.exception.TimeoutException;

public class BleErrorMapper {

    /**
     * Most stages follow the same pattern: the stage's own exception type gives x01,
     * TimeoutException gives x08, and anything else, including null, gives x09. For example,
     * ConnectError with a TimeoutException gives 108. DisConnectError is always 400, and stages
     * not listed give 500.
     */
    public static int toErrorCode(ErrorType mErrorType, BleException mBleException) {
        switch (mErrorType) {
            case ScanError:
                // Scanning checks for ScaningException, while notify, key-exchange (DhError) and
                // send stages check GattException.
                if (mBleException instanceof ScaningException) {
                    return 601;
                } else if (mBleException instanceof TimeoutException) {
                    return 608;
                }
                return 609;
            case ConnectError:
                if (mBleException instanceof ConnectException) {
                    return 101;
                } else if (mBleException instanceof TimeoutException) {
                    return 108;
                }
                return 109;
            case NotifyError:
                if (mBleException instanceof GattException) {
                    return 201;
                } else if (mBleException instanceof TimeoutException) {
                    return 208;
                }
                return 209;
            case DhError:
                if (mBleException instanceof GattException) {
                    return 211;
                } else if (mBleException instanceof TimeoutException) {
                    return 218;
                }
                return 219;
            case DisConnectError:
                return 400;
            case SendDataError:
                if (mBleException instanceof GattException) {
                    return 301;
                } else if (mBleException instanceof TimeoutException) {
                    return 308;
                }
                return 309;
            default:
                return 500;
        }
    }

    /**
     * Hex form of the code, e.g. 608 becomes "260".
     */
    public static String toHex(int errorCode) {
        try {
            return Integer.toHexString(errorCode);
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    public static String buildFailMessage(int errorCode, String exceptionDescription) {
        // 608 means the scan timed out, so the message is simply "door lock not found", without
        // code or detail.
        if (errorCode == 608) {
            return "未发现门锁";
        }
        // Otherwise the message carries the code and the given description, e.g. "(108,timeout)".
        return "连接门锁失败（" + errorCode + "," + exceptionDescription + ")";
    }

    public static String buildErrorMessage(ErrorType errorType, BleException bleException, String defaultMessage) {
        return buildFailMessage(toErrorCode(errorType, bleException), defaultMessage);
    }
}
