/*
 * Drives CaptureFragment inside a Robolectric activity, feeding preview frames through the shadow
 * camera and collecting results through its result callback. A blank frame must give nothing,
 * while a frame with a generated QR code must give its text and format once. Further frames are
 * ignored until continuePreview, and removing the fragment releases the camera. Results are
 * awaited with waitFor, which idles the main looper while polling.
 */
package com.selvevio.sdk.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scanner reads a QR code from a camera frame, pauses, and scans on when asked. */
@RunWith(RobolectricTestRunner.class)
public class CaptureFragmentTest {

    /** An NV21 frame whose luminance shows the code in the middle of a white picture. */
    private static byte[] frameWithCode(String text, int width, int height) throws Exception {
        // The code takes three quarters of the shorter side and is centred; for a 640×480 preview
        // that is a 360-pixel square starting at x 140, y 60.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luminance plane followed by interleaved chroma, hence width × height
        // × 3/2 bytes; filling with 0xff makes the luminance white, and only that plane is drawn
        // on.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Set modules become 0, black, at row top + y of the luminance plane, each row
                // being width bytes long.
                if (matrix.get(x, y)) frame[(top + y) * width + left + x] = 0;
            }
        }
        return frame;
    }

    /**
     * Returns once the list has count entries or after 10 seconds, so when fewer results are
     * expected it waits the full time before the test checks that none arrived.
     */
    private static void waitFor(List<String> results, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFrameWithACodeGivesItsTextOnceUntilScanningGoesOn() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CaptureFragment fragment = new CaptureFragment();
        final List<String> results = new ArrayList<>();
        // Each result is recorded as its text and format joined by a bar, so one string checks
        // both.
        fragment.setCaptureActivityOfResult((codeResult, timeStamp, barcodeFormat) -> results.add(codeResult + "|" + barcodeFormat));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The camera field is private, so it is read by reflection to feed frames and to check
        // that it is set on resume and cleared on pause.
        Field field = CaptureFragment.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(fragment);
        assertNotNull("camera opened on resume", camera);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // An all-zero frame is uniformly dark and holds no code, so no result may arrive.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        waitFor(results, 1);
        assertEquals(0, results.size());

        // The frame uses the preview size read from the camera's parameters, so the decoder reads
        // it with the right dimensions.
        byte[] frame = frameWithCode("https://example.invalid/invite?code=42", size.width, size.height);
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(results, 1);
        assertEquals(Arrays.asList("https://example.invalid/invite?code=42|QR_CODE"), results);

        // paused after a result: the next frame is not read
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(results, 2);
        assertEquals(1, results.size());

        // continuePreview lifts the pause, so the same frame is decoded again and gives the second
        // result.
        fragment.continuePreview();
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(results, 2);
        assertEquals(2, results.size());

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull("camera released on pause", field.get(fragment));
    }
}
