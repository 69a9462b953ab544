package com.selvevio.sdk.zxing;

/**
 * The result of a scan on the capture screen: the code's text, when it was read, and its barcode format.
 */
public interface CaptureActivityOfResult {

    void getScanCodeResult(String codeResult, long timeStamp, String barcodeFormat);
}
