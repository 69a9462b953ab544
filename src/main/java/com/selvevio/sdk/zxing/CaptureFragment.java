/*
 * Runs a camera preview behind a viewfinder and decodes QR codes and barcodes from it. onResume
 * creates a single-thread executor and opens the camera. Frames are requested one at a time
 * through a one-shot preview callback and decoded on the executor. The outcome is posted back to
 * the main thread, which either hands a result to each listener that is set or asks for the next
 * frame. The scanning and decoding flags decide whether requestFrame asks for a frame. onPause
 * releases the camera and stops the executor, and a picture picked from the gallery goes through
 * the same decoder and result path.
 */
package com.selvevio.sdk.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.Result;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The QR code / barcode scanner: the camera preview under a viewfinder. Each preview frame is
 * decoded off the main thread until a code is read; then scanning pauses and the result goes to
 * the listener that the screen set. continuePreview() (or restartScan()) scans on;
 * getCodeFormImage() (or openAlbum()) reads the code from a picture picked in the gallery.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureFragment";
    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    static final int REQUEST_ALBUM = 0x5ca1;
    /**
     * Upper bound on preview width times height when choosing a size: 1280x720 is 921600 pixels,
     * so 1920x1080 (2073600) is skipped while 1280x720 itself is allowed.
     */
    private static final int MAX_PREVIEW_PIXELS = 1280 * 720;
    /**
     * Longest side a gallery picture is downsampled to, by powers of two, in loadPicture.
     */
    private static final int MAX_PICTURE_SIDE = 1024;

    /**
     * Three optional listener slots: handleResult calls each one that is non-null with the same
     * text, timestamp and format.
     */
    private CaptureActivityOfResult captureActivityOfResult;
    private CaptureCallback captureCallback;
    private ScanResultListener scanResultListener;

    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private Camera camera;
    private boolean surfaceReady;
    /**
     * False after a result or stopScan. While it is false, requestFrame asks for no frames and
     * onPreviewFrame drops any frame that still arrives.
     */
    private boolean scanning = true;
    /**
     * True from the moment a frame is handed to the executor until its outcome is back on the main
     * thread, so requestFrame never asks for a second frame meanwhile.
     */
    private boolean decoding;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onResume, shut down and nulled in onPause; onPreviewFrame checks it for null so
     * frames arriving after a pause are ignored.
     */
    private ExecutorService decodeExecutor;

    public void setCaptureActivityOfResult(CaptureActivityOfResult captureActivityOfResult) {
        this.captureActivityOfResult = captureActivityOfResult;
    }

    public void setCaptureCallback(CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preview surface is added first, so the viewfinder draws on top of it.
        FrameLayout root = new FrameLayout(inflater.getContext());
        surfaceView = new SurfaceView(inflater.getContext());
        viewfinderView = new ViewfinderView(inflater.getContext());
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(viewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // surfaceCreated and surfaceDestroyed track whether the preview can be attached to this
        // surface.
        surfaceView.getHolder().addCallback(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new executor on each resume, since onPause shuts the previous one down and a shut-down
        // executor accepts no new tasks.
        decodeExecutor = Executors.newSingleThreadExecutor();
        openCamera();
    }

    @Override
    public void onPause() {
        // shutdownNow drops queued decodes. A decode still running posts its outcome later, and
        // requestFrame then finds no camera and does nothing.
        closeCamera();
        if (decodeExecutor != null) {
            decodeExecutor.shutdownNow();
            decodeExecutor = null;
        }
        super.onPause();
    }

    private void openCamera() {
        // Already open: calling this again does nothing.
        if (camera != null) return;
        try {
            // With no argument this opens the first back-facing camera and returns null when there
            // is none; a camera that cannot be connected throws, which is only logged.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
        }
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = null;
            // Takes the largest supported size not above MAX_PREVIEW_PIXELS; from 1920x1080,
            // 1280x720 and 640x480 it takes 1280x720. If none fits, the camera's default size
            // stays.
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    int pixels = size.width * size.height;
                    if (pixels <= MAX_PREVIEW_PIXELS && (best == null || pixels > best.width * best.height)) best = size;
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
                camera.setParameters(parameters);
            }
            // Rotates only the displayed preview for a portrait screen; the bytes passed to
            // onPreviewFrame keep the sensor orientation.
            camera.setDisplayOrientation(90);
            // The surface may not exist yet; surfaceCreated then attaches it and restarts the
            // preview.
            if (surfaceReady) camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            // Starts the frame loop: one frame now, and each decoded frame that holds no code
            // requests the next.
            requestFrame();
        } catch (Exception e) {
            Log.e(TAG, "camera preview failed", e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The one-shot callback is cleared before release so no frame is delivered for a
            // released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        // A one-shot callback fires once per request, so the frame loop continues only through
        // this method, and only when the camera is open, scanning is on and no decode is in
        // flight.
        if (camera != null && scanning && !decoding) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            try {
                // The preview is stopped and restarted around setPreviewDisplay to attach the new
                // surface, and the frame loop is started again.
                camera.stopPreview();
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                requestFrame();
            } catch (Exception e) {
                Log.e(TAG, "camera preview failed", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera keeps running until onPause.
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        // Frames after a pause (executor null) or after a result (scanning false) are dropped
        // before decoding is set, so a later requestFrame is not blocked.
        if (!scanning || decodeExecutor == null || frameCamera == null) return;
        // The frame size is read here, before the byte array goes to the executor.
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Set before the hand-off so requestFrame holds back until the posted task below clears
        // it.
        decoding = true;
        decodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = CodeDecoder.decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        // scanning is checked again because stopScan may have run during the
                        // decode. A result is then discarded, and requestFrame asks for nothing
                        // while scanning is false.
                        if (result != null && scanning) {
                            handleResult(result);
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    private void handleResult(Result result) {
        // Scanning stops first so no further frames are requested; continuePreview turns it back
        // on.
        scanning = false;
        if (viewfinderView != null) viewfinderView.setScanning(false);
        String text = result.getText();
        long timeStamp = result.getTimestamp();
        String format = result.getBarcodeFormat().toString();
        if (captureActivityOfResult != null) captureActivityOfResult.getScanCodeResult(text, timeStamp, format);
        if (captureCallback != null) captureCallback.onScanResult(text, timeStamp, format);
        if (scanResultListener != null) scanResultListener.onScanResult(text, timeStamp, format);
    }

    /** Redraws the viewfinder, scanning or not. */
    public void drawViewfinder() {
        if (viewfinderView != null) viewfinderView.invalidate();
    }

    /** Scans on after a result. */
    public void continuePreview() {
        // If a decode is still in flight, requestFrame does nothing here, and the posted task
        // requests the next frame when it finishes.
        scanning = true;
        if (viewfinderView != null) viewfinderView.setScanning(true);
        requestFrame();
    }

    public void restartScan() {
        continuePreview();
    }

    /** Pauses scanning; the preview stays. */
    public void stopScan() {
        scanning = false;
        if (viewfinderView != null) viewfinderView.setScanning(false);
    }

    /** Lets the user pick a picture and reads the code in it. */
    public void getCodeFormImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked picture comes back in onActivityResult under REQUEST_ALBUM.
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openAlbum() {
        getCodeFormImage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a missing image URI are ignored.
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        // loadPicture returns null when the picture can't be read, and decode returns null for a
        // null bitmap, so both cases end in the toast.
        Result result = CodeDecoder.decode(loadPicture(data.getData()));
        if (result != null) {
            handleResult(result);
        } else if (getContext() != null) {
            Toast.makeText(getContext(), "未发现二维码", Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap loadPicture(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Doubles the sample size until the longest side fits. For a 4000x3000 picture: 4000,
            // then 2000, then 1000, so sample 4 gives about 1000x750.
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_PICTURE_SIDE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // The stream is opened again because the first pass consumed it.
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Log.e(TAG, "picture not readable", e);
            return null;
        }
    }
}
