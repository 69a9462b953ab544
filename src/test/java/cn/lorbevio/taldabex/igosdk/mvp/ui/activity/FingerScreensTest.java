/*
 * Runs the fingerprint screens against the local lock cloud and a shadowed lock in range. setUp
 * signs in, registers a type-3 lock in the cloud, makes it the phone's current lock and puts a
 * matching LockDevice in range, so every screen finds its lock. Results are read from the BLE
 * commands the LockDevice received and from the cloud's device list for that lock. enrol runs a
 * whole enrolment and is reused by the list, rename and delete tests.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Adding, listing, naming and deleting fingerprints. */
@RunWith(RobolectricTestRunner.class)
public class FingerScreensTest {
    private final LockTestSupport t = new LockTestSupport();
    /**
     * The cloud's record of the lock, whose lock_id keys the device list lookups.
     */
    private Map<String, Object> cloudLock;

    @Before
    public void setUp() throws Exception {
        t.setUp();
        t.signIn();
        cloudLock = t.cloud.addLock(LockTestSupport.LOCK_NO, "Front door", 3, "20");
        t.useLock(cloudLock);
        // Type 3 matches the type the cloud lock was added with.
        t.lockInRange(3);
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    private List<Map<String, Object>> devices() {
        return t.cloud.getDevices((String) cloudLock.get("lock_id"));
    }

    private Map<String, Object> enrol() {
        Robolectric.buildActivity(FingerAddActivity.class,
                new Intent().putExtra("finger_count", 1).putExtra("user_id", "u1")).setup();
        // Enrolment counts as done once the lock has received SAVE_FINGER; the first cloud device
        // is then the new finger.
        LockTestSupport.await(() -> t.device.getReceived().contains(BleCmd.SAVE_FINGER));
        return devices().get(0);
    }

    @Test
    public void guideStartsEnrolmentOnTheLock() {
        FingerGuideActivity screen = Robolectric.buildActivity(FingerGuideActivity.class).setup().get();
        screen.findViewById(R.id.tv_start).performClick();
        LockTestSupport.await(() -> t.device.getReceived().contains(BleCmd.ADD_FINGER));
        // The guide closes itself after handing over to the add screen.
        LockTestSupport.await(screen::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FingerAddActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void enrolmentStoresTheFingerUnderItsDefaultName() {
        Map<String, Object> finger = enrol();
        // The expected default name for this finger, checked before waiting for the success
        // screen.
        assertEquals("指纹2", finger.get("name"));
        assertTrue(t.device.getReceived().contains(BleCmd.QUERY_FINGER_ADD));
        LockTestSupport.await(() -> {
            // peekNextStartedActivity leaves the intent queued, so the condition can be polled
            // again and again.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && FingerAddSuccessActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void listShowsTheLocksFingers() {
        enrol();
        FingerListActivity screen = Robolectric.buildActivity(FingerListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_finger);
        // The one enrolled finger must show as one list row.
        LockTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        LockTestSupport.assertTitleWord(screen, R.id.iv_back, "返回");
        LockTestSupport.assertTitleWord(screen, R.id.iv_menu, "添加指纹");
    }

    @Test
    public void renameRefusesAnEmptyNameAndSavesAGoodOne() {
        String id = (String) enrol().get("id");
        FingerEditNameActivity screen = Robolectric.buildActivity(FingerEditNameActivity.class,
                new Intent().putExtra("finger_id", id).putExtra("finger_name", "指纹2")).setup().get();
        ClearEditText name = screen.findViewById(R.id.et_finger_name);
        // A name made of a single space counts as empty.
        name.setText(" ");
        screen.findViewById(R.id.tv_save).performClick();
        // A condition that is already true still runs one 50 ms slice of the main looper, letting
        // any save work run before the check.
        LockTestSupport.await(() -> true);
        // No edit call reached the cloud for the blank name.
        assertFalse(t.cloud.getCalls().contains("lock/edit_device.do"));
        name.setText("Thumb");
        screen.findViewById(R.id.tv_save).performClick();
        LockTestSupport.await(() -> "Thumb".equals(devices().get(0).get("name")));
    }

    @Test
    public void deleteRemovesTheFingerFromLockAndCloud() {
        Map<String, Object> finger = enrol();
        FingerDeleteActivity screen = Robolectric.buildActivity(FingerDeleteActivity.class,
                new Intent().putExtra("finger_id", (String) finger.get("id")).putExtra("finger_name", "指纹2")).setup().get();
        screen.findViewById(R.id.tv_delete_finger).performClick();
        // Confirms the deletion in the dialog that the delete button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        LockTestSupport.await(() -> devices().isEmpty());
        // The lock was told to delete the finger as well, not only the cloud.
        assertTrue(t.device.getReceived().contains(BleCmd.DELETE_DEVICE));
    }
}
