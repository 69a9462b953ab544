/*
 * Robolectric tests for the firmware update screens. setUp signs in, adds lock "Front door" of
 * type 3 to the cloud, selects it, puts it in range and publishes a 700-byte image at version 260
 * described as "Faster unlocking". The info screen must show that description and open
 * FirmwareOtaActivity on confirm. The lead screen must show both versions. The OTA screen, started
 * with the cloud's firmware info and the lock's versions as extras, must end with the cloud
 * holding 260 and the success row shown. The last test draws RoundProgressBar on its own with a
 * max of zero.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.result.UpdateFirmwareInfoResult;
import cn.lorbevio.taldabex.igosdk.mvp.widget.RoundProgressBar;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Checking for a firmware update and running it over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareScreensTest {
    private final LockTestSupport t = new LockTestSupport();
    /**
     * Kept from addLock: setUp passes it to useLock, and the upgrade test polls its
     * "software_version" entry until the value is 260.
     */
    private Map<String, Object> cloudLock;

    @Before
    public void setUp() throws Exception {
        t.setUp();
        t.signIn();
        cloudLock = t.cloud.addLock(LockTestSupport.LOCK_NO, "Front door", 3, "20");
        t.useLock(cloudLock);
        t.lockInRange(3);
        // Each byte is its index cast to byte, so the image cycles through all 256 values instead
        // of being zeros; index 300, for example, stores (byte) 300 = 44.
        byte[] image = new byte[700];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) i;
        }
        t.cloud.setFirmware(260, "Faster unlocking", image);
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    @Test
    public void infoScreenOffersTheNewerFirmware() {
        FirmwareOtaInfoActivity screen = Robolectric.buildActivity(FirmwareOtaInfoActivity.class).setup().get();
        TextView description = screen.findViewById(R.id.tv_update_firmware_description);
        LockTestSupport.await(() -> "Faster unlocking".contentEquals(description.getText()));
        LockTestSupport.assertTitleWord(screen, R.id.iv_back, "返回");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_add_finger_confirm).getVisibility());
        // Tapping confirm must start FirmwareOtaActivity; getNextStartedActivity reads the intent
        // Robolectric recorded rather than a screen that was launched.
        screen.findViewById(R.id.btn_add_finger_confirm).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FirmwareOtaActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leadScreenShowsBothVersions() {
        UpdateFirmwareLeadActivity screen = Robolectric.buildActivity(UpdateFirmwareLeadActivity.class).setup().get();
        TextView newVersion = screen.findViewById(R.id.tv_update_firmware_new_version);
        LockTestSupport.await(() -> newVersion.getText().toString().contains("1.4"));
        assertTrue(((TextView) screen.findViewById(R.id.tv_update_firmware_now_version)).getText().toString().contains("1.2"));
    }

    @Test
    public void upgradeWritesTheImageAndRecordsTheNewVersion() {
        Gson gson = new Gson();
        // Gson turns the cloud's firmware info into JSON and back into UpdateFirmwareInfoResult,
        // the typed object the OTA screen receives under "updateFirmwareInfoResult".
        UpdateFirmwareInfoResult info = gson.fromJson(gson.toJson(t.cloud.firmwareInfo()), UpdateFirmwareInfoResult.class);
        // The casts pick putExtra(String, short), so both versions are stored as shorts; a Bundle
        // getter of another type would return its default instead.
        FirmwareOtaActivity screen = Robolectric.buildActivity(FirmwareOtaActivity.class, new Intent()
                .putExtra("updateFirmwareInfoResult", info)
                .putExtra("Hardware_version", (short) 0x0101)
                .putExtra("Software_version", (short) 0x0102)).setup().get();
        // The wait ends once the cloud's map holds the published 260; the device's version and its
        // received EXEC_UPDATE are checked after it.
        LockTestSupport.await(() -> "260".equals(String.valueOf(cloudLock.get("software_version"))));
        assertEquals(260, t.device.getSwVersion());
        assertTrue(t.device.getReceived().contains(BleCmd.EXEC_UPDATE));
        // the result shows when the cloud's answer to the version report reaches the main thread,
        // which can be after the cloud has stored it; the success row is visible from the start
        TextView status = screen.findViewById(R.id.tv_update_firmware_status);
        String success = screen.getString(R.string.igo_update_firmware_Upgrade_success);
        LockTestSupport.await(() -> success.contentEquals(status.getText()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_update_firmware_success).getVisibility());
        assertEquals(success, status.getText().toString());
    }

    @Test
    public void progressRingDrawsWithAMaxOfZero() {
        // The bar is built alone and laid out at 150 by 150 so it has a size. A max of zero with
        // zero progress is the edge case, and the test passes as long as draw returns without an
        // exception.
        RoundProgressBar bar = new RoundProgressBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 150, 150);
        bar.setMax(0);
        bar.setProgress(0);
        // drawing the empty ring must not throw
        bar.draw(new Canvas(Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
    }
}
