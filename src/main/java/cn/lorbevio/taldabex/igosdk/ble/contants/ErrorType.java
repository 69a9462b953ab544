/*
 * Labels which BLE stage failed, from scanning to sending data, plus OtherError.
 */
package cn.lorbevio.taldabex.igosdk.ble.contants;

public enum ErrorType {
    ScanError,
    ConnectError,
    DisConnectError,
    NotifyError,
    DhError,
    SendDataError,
    OtherError,
}
