package com.selvevio.sdk.zxing;

/**
 * The result of a scan on the access-card scan screen.
 */
public interface CaptureCallback {

    void onScanResult(String content, long timeStamp, String barcodeFormat);
}
