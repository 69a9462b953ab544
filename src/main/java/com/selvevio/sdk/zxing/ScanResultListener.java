package com.selvevio.sdk.zxing;

/**
 * The result of a scan on the watch binding screen.
 */
public interface ScanResultListener {

    void onScanResult(String value, long timeStamp, String barcodeFormat);
}
