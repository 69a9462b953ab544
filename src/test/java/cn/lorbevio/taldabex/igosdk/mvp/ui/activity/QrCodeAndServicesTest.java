/*
 * Tests installing a lock from a scanned QR code, naming a new fingerprint, and starting the two
 * background services. Each test uses the device and cloud objects held by the LockTestSupport
 * helper `t`. Before each test, setUp signs in and puts a type 3 lock in range, and tearDown
 * releases the helper afterwards. The QR tests do not decode an image: scan passes the decoded
 * text straight to the scanner's callback. The tests then wait on the device's received commands
 * and the cloud's recorded calls to see what the screen did. The service tests build CommonService
 * and AfterInstallService directly through Robolectric and check what reached the lock or the
 * cloud.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;
import cn.lorbevio.taldabex.igosdk.service.AfterInstallService;
import cn.lorbevio.taldabex.igosdk.service.CommonService;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Installing from a lock's QR code, naming a new fingerprint, and the two services. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeAndServicesTest {
    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets a fresh helper.
     */
    private final LockTestSupport t = new LockTestSupport();

    @Before
    public void setUp() throws Exception {
        t.setUp();
        t.signIn();
        // Type 3 here matches the type given to the hand-built Lock and the cloud record later in
        // this file.
        t.lockInRange(3);
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    /** Hands a decoded code to the camera view's callback, as the decoder does. */
    private static void scan(QrCodeInstallLockerActivity screen, String text) throws Exception {
        // The scanner view is found inside the activity's layout, so the activity must already be
        // set up before scan is called.
        BarcodeView view = ((DecoratedBarcodeView) screen.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        Field f = BarcodeView.class.getDeclaredField("callback");
        // The callback field is private, so setAccessible(true) is needed before get. If no
        // callback has been registered, get returns null and the barcodeResult call throws
        // NullPointerException.
        f.setAccessible(true);
        ((BarcodeCallback) f.get(view)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void scannedCodeInstallsTheLockItNames() throws Exception {
        // setup() runs the activity through create, start and resume, so the scanner view and its
        // callback exist before any scan.
        QrCodeInstallLockerActivity screen = Robolectric.buildActivity(QrCodeInstallLockerActivity.class).setup().get();
        LockTestSupport.assertTitleWord(screen, R.id.iv_back, "返回");
        // The scanned text is a URL, an ampersand, and a JSON object holding lock_id, lock_type
        // and installCode. The lock number and MAC come from the helper so they match the lock
        // already in range.
        scan(screen, "https://lock.example/i&{\"lock_id\":\"" + LockTestSupport.LOCK_NO
                + "\",\"lock_type\":\"0x03\",\"installCode\":\"" + LockTestSupport.MAC + "\"}");
        // The test passes only if the device received FETCH_KEY_SUC and the cloud then saw the
        // third-party add call.
        LockTestSupport.await(() -> t.device.getReceived().contains(BleCmd.FETCH_KEY_SUC));
        assertTrue(t.cloud.getCalls().contains("lock/third_party_add.do"));
    }

    @Test
    public void unreadableCodeInstallsNothing() throws Exception {
        QrCodeInstallLockerActivity screen = Robolectric.buildActivity(QrCodeInstallLockerActivity.class).setup().get();
        scan(screen, "not a lock");
        LockTestSupport.await(() -> true);
        // The text has no ampersand or JSON part, so neither a status query nor any device command
        // may follow.
        assertFalse(t.cloud.getCalls().contains("lock/qry_status.do"));
        assertTrue(t.device.getReceived().isEmpty());
    }

    @Test
    public void codeWithoutLockTypeSaysItCannotBeRead() throws Exception {
        QrCodeInstallLockerActivity screen = Robolectric.buildActivity(QrCodeInstallLockerActivity.class).setup().get();
        // This is the same code as in the install test, but without lock_type. The screen must
        // reject it with a dialog before it queries the lock's status.
        scan(screen, "https://lock.example/i&{\"lock_id\":\"" + LockTestSupport.LOCK_NO
                + "\",\"installCode\":\"" + LockTestSupport.MAC + "\"}");
        LockTestSupport.await(() -> true);
        // The dialog text is read from the most recent dialog Robolectric has recorded.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals("无法识别该二维码", content.getText().toString());
        assertFalse(t.cloud.getCalls().contains("lock/qry_status.do"));
    }

    @Test
    public void newFingerprintGetsItsName() {
        // Registers the lock in the cloud with type 3, matching the lock in range; useLock then
        // makes it the current lock.
        Map<String, Object> cloudLock = t.cloud.addLock(LockTestSupport.LOCK_NO, "Front door", 3, "20");
        t.useLock(cloudLock);
        // The add screen starts with finger_count 0 and talks to the device until SAVE_FINGER
        // arrives.
        Robolectric.buildActivity(FingerAddActivity.class, new Intent().putExtra("finger_count", 0)).setup();
        LockTestSupport.await(() -> t.device.getReceived().contains(BleCmd.SAVE_FINGER));
        // The first device record of that lock is taken as the new fingerprint. Its id is then
        // passed to the success screen.
        Map<String, Object> finger = t.cloud.getDevices((String) cloudLock.get("lock_id")).get(0);
        FingerAddSuccessActivity screen = Robolectric.buildActivity(FingerAddSuccessActivity.class,
                new Intent().putExtra("finger_id", (String) finger.get("id")).putExtra("finger_count", 0)).setup().get();
        ((ClearEditText) screen.findViewById(R.id.et_finger_name)).setText("Index");
        screen.findViewById(R.id.tv_done).performClick();
        // The wait reads the record fetched above, so it ends only once that record's name has
        // become Index.
        LockTestSupport.await(() -> "Index".equals(finger.get("name")));
    }

    @Test
    public void commonServiceChecksTheTokenEveryHalfMinute() {
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand.
        Robolectric.buildService(CommonService.class).create().startCommand(0, 1);
        // Advancing the main looper's clock by 31 seconds takes it past the 30-second mark, so a
        // half-minute timer fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        LockTestSupport.await(() -> t.cloud.getCalls().contains("common/user/token_check.do"));
    }

    @Test
    public void afterInstallServiceSetsTimeAndFunctionPasswordOnTheLock() {
        // The Lock is built by hand with the same number, MAC and type as the lock put in range in
        // setUp.
        Lock lock = new Lock();
        lock.setLock_no(LockTestSupport.LOCK_NO);
        lock.setMac(LockTestSupport.MAC);
        lock.setType((short) 3);
        // The function password travels as Base64, with no line wraps, of a SET_PASSWORD command
        // body carrying "f1".
        String funcPwd = Base64.encodeToString(BleCmd.body(BleCmd.SET_PASSWORD, "f1".getBytes()), Base64.NO_WRAP);
        // handleIntent runs the service's work for this intent directly on the test thread.
        Robolectric.buildIntentService(AfterInstallService.class,
                new Intent().putExtra("lock", lock).putExtra("function_pwd", funcPwd)).create().handleIntent();
        LockTestSupport.await(() -> t.device.getReceived().contains(BleCmd.SET_TIME));
        LockTestSupport.await(() -> t.device.getPasswords().contains("f1"));
        // Exactly one password is stored on the device, so the service set only the function
        // password.
        assertEquals(1, t.device.getPasswords().size());
    }
}
