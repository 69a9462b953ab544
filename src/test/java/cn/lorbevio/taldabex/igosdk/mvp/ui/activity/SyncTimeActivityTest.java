/*
 * Tests the time sync screen for a type 21 lock. With the lock in range, a tap sets the lock's
 * clock and reports it to the cloud. Out of range, no report is made and the button becomes
 * clickable again. setUp registers and selects the lock but leaves range to each test.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncTimeActivityTest {
    private final LockTestSupport t = new LockTestSupport();

    @Before
    public void setUp() throws Exception {
        t.setUp();
        t.signIn();
        t.useLock(t.cloud.addLock(LockTestSupport.LOCK_NO, "Front door", 21, "20"));
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    @Test
    public void syncSetsTheLockClockAndReportsIt() {
        t.lockInRange(21);
        SyncTimeActivity screen = Robolectric.buildActivity(SyncTimeActivity.class).setup().get();
        LockTestSupport.assertTitleWord(screen, R.id.iv_back, "返回");
        // Taken in whole seconds before the tap, so the time the device received must be at or
        // after this value.
        long before = System.currentTimeMillis() / 1000;
        ((TextView) screen.findViewById(R.id.tv_start_sync)).performClick();
        LockTestSupport.await(() -> t.cloud.getCalls().contains("lock/edit_aline_time_status.do"));
        assertTrue(t.device.getReceived().contains(BleCmd.SET_TIME));
        assertTrue(t.device.getTimeSeconds() >= before);
        // After a successful sync the start button is clickable again.
        assertTrue(screen.findViewById(R.id.tv_start_sync).isClickable());
    }

    @Test
    public void lockOutOfRangeLeavesItsClockAlone() {
        SyncTimeActivity screen = Robolectric.buildActivity(SyncTimeActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.tv_start_sync)).performClick();
        // Without lockInRange the device is never reached, so the wait ends when the button is
        // re-enabled.
        LockTestSupport.await(() -> screen.findViewById(R.id.tv_start_sync).isClickable());
        // The time status report must not reach the cloud when the lock could not be set.
        assertTrue(!t.cloud.getCalls().contains("lock/edit_aline_time_status.do"));
    }
}
