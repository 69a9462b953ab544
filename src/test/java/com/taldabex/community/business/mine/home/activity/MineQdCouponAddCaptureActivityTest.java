/*
 * Tests binding a coupon by scanning it on the capture page. The test reaches the
 * CaptureFragment's private camera by reflection and draws a QR code into a synthetic preview
 * frame. It then pushes that frame through the shadow camera's preview callback. A code the server
 * lacks must bring up a toast and leave the page open. A seeded code must finish the page with
 * RESULT_OK and post a bind for that code.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvevio.sdk.zxing.CaptureFragment;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Adding a coupon by scanning its code (PageNavigator.toAddCoupon, from the coupon pages): a code
 * the server doesn't know is refused with its word and scanning goes on; a known one is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class MineQdCouponAddCaptureActivityTest {

    /**
     * Clears the sign-in after the test so it does not leak into later tests.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** Shows the camera a frame with the code, as a picture whose luminance holds it. */
    private static void scan(Camera camera, String code) throws Exception {
        // The frame is sized from the camera's own preview size so the decoder sees a full preview
        // frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code takes up three quarters of the shorter edge; for a 640x480 preview, side is
        // 480*3/4 = 360.
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        // Sized as a YUV 4:2:0 frame: width*height luminance bytes followed by half as many chroma
        // bytes, so 640x480 gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 0xff, so the luminance plane is white wherever the code has no dark
        // module.
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    // Dark modules are drawn as 0 into the luminance plane, centred in the frame;
                    // for 640x480 with side 360, the top offset is 60 and the left offset is 140,
                    // so module (0,0) lands at 60*640+140 = 38540.
                    frame[((size.height - side) / 2 + y) * size.width + (size.width - side) / 2 + x] = 0;
                }
            }
        }
        // The frame reaches the fragment through the preview callback it registered, as a real
        // camera frame would.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void aScannedCouponIsBound() throws Exception {
        final AppServer server = AppRig.server();
        long now = System.currentTimeMillis();
        MineHomeEndpoints.of(server).addCoupon("QD18610001", "满100减20", "20", now, now + 86400000L * 30);
        MineRig.signIn(server, "13800001861", "骆七", "1861");

        final MineQdCouponAddCaptureActivity add = MineRig.open(MineQdCouponAddCaptureActivity.class, PageNavigator::toAddCoupon);
        CaptureFragment scanner = (CaptureFragment) add.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Reads the fragment's private field named "camera" by reflection, so renaming that field
        // makes this lookup throw.
        Field field = CaptureFragment.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);

        // This code was never added to the server, so the bind is expected to be refused.
        scan(camera, "QD00000000");
        AppRig.await(() -> "券码无效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the page open; otherwise the second scan would have no page to
        // reach.
        assertFalse(add.isFinishing());

        // Scanning went on: the next code is read.
        scan(camera, "QD18610001");
        AppRig.await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        java.util.List<com.google.gson.JsonObject> bound = server.posted(MineHomeEndpoints.BIND_COUPONS);
        // The last post is read because the log may hold binds from earlier tests.
        assertEquals("QD18610001", bound.get(bound.size() - 1).get("couponsCode").getAsString());
    }
}
