/*
 * Wraps a ZXing CaptureManager and its DecoratedBarcodeView for a host activity. The host forwards
 * its lifecycle here: initialize at creation, resumeScan and pauseScan, saveState,
 * handlePermissionResult, and release at destruction. startScan arms a single decode, and the text
 * goes to the callback present when the code is read.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

/**
 * Scans one QR code at a time with the camera view and hands its text over as an Intent
 * (extra SCAN_RESULT); startScan arms the next one.
 */
public class QrCodeScanner {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    public interface ScanResultCallback {
        void onScanResult(Intent data);
    }

    private final CaptureManager capture;
    private final DecoratedBarcodeView barcodeView;
    private ScanResultCallback callback;

    public QrCodeScanner(Activity activity, DecoratedBarcodeView barcodeView) {
        this.barcodeView = barcodeView;
        // The CaptureManager is built on the same view that startScan decodes with, so both act on
        // one camera preview.
        this.capture = new CaptureManager(activity, barcodeView);
    }

    public void initialize(Intent intent, Bundle savedInstanceState) {
        capture.initializeFromIntent(intent, savedInstanceState);
    }

    public void setScanResultCallback(ScanResultCallback callback) {
        this.callback = callback;
    }

    public void startScan() {
        // decodeSingle stops after the first result, so each startScan call reports at most one
        // code.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // With no callback set, the decoded result is dropped and startScan must be called
                // again.
                if (callback != null) {
                    // Only the text goes out; the barcode format and raw bytes are not passed on.
                    callback.onScanResult(new Intent().putExtra(SCAN_RESULT, result.getText()));
                }
            }

            @Override
            public void possibleResultPoints(List<com.google.zxing.ResultPoint> resultPoints) {
            }
        });
    }

    public void pauseScan() {
        capture.onPause();
    }

    public void resumeScan() {
        capture.onResume();
    }

    public void release() {
        capture.onDestroy();
    }

    public void saveState(Bundle outState) {
        capture.onSaveInstanceState(outState);
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the permission result so CaptureManager can react when camera access is granted
        // or refused.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
