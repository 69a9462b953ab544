/*
 * One Robolectric test of installing a found lock. With a signed-in account and a type-3 lock in
 * range but none in the cloud, the scan screen must list one lock. Tapping it and confirming must
 * make the lock hand over its key and the cloud add the lock. An AfterInstallService must then
 * start, and its "lock" extra must name the lock now stored in the cloud.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.service.AfterInstallService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Finding a new lock over Bluetooth and installing it into the user's account. */
@RunWith(RobolectricTestRunner.class)
public class InstallLockTest {
    private final LockTestSupport t = new LockTestSupport();

    @Before
    public void setUp() throws Exception {
        t.setUp();
        t.signIn();
        t.lockInRange(3);
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    @Test
    public void scannedLockIsInstalledAfterConfirming() {
        BleScanInstallLockerActivity screen = Robolectric.buildActivity(BleScanInstallLockerActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_lockers);
        // Waits until the list holds exactly one lock and the cloud has seen the status query.
        LockTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && t.cloud.getCalls().contains("lock/qry_status.do"));
        LockTestSupport.assertTitleWord(screen, R.id.iv_back, "返回");
        ListAdapter adapter = list.getAdapter();
        // getView builds the row without a recycled view; clicking it must open the confirm dialog
        // read next.
        adapter.getView(0, null, list).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_sure).performClick();
        // The lock hands over its key, the cloud takes the lock, and the lock is told it is added.
        LockTestSupport.await(() -> t.device.getReceived().contains(BleCmd.FETCH_KEY_SUC));
        assertTrue(t.device.getReceived().contains(BleCmd.FETCH_KEY));
        assertTrue(t.cloud.getCalls().contains("lock/third_party_add.do"));
        // Every started service is drained and the last one kept; if none started, service stays
        // null and the class name check below fails on it.
        Intent service = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service = i;
        }
        LockTestSupport.await(() -> screen.isFinishing());
        assertEquals(AfterInstallService.class.getName(), service.getComponent().getClassName());
        // The Lock in the service's extra gives the id under which the cloud must hold LOCK_NO.
        Map<String, Object> added = t.cloud.getLock(((cn.lorbevio.taldabex.igosdk.bean.Lock) service.getSerializableExtra("lock")).getLockId());
        assertEquals(LockTestSupport.LOCK_NO, added.get("lock_no"));
    }
}
