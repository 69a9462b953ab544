/*
 * Robolectric tests for the screens around installing and managing one lock: the install guide,
 * install code entry, naming after install, naming a new card, deleting the lock from its
 * settings, and factory mode. setUp signs in, adds "Front door" of type 3 to the cloud, keeps both
 * the cloud's map and the Lock bean useLock returns, and puts a type-3 lock in range. Each test
 * taps views, then waits for a cloud call, a device command or a change in the cloud's maps,
 * because the screens' replies land on the main thread later.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The install guide, install code and naming screens, lock settings and factory info. */
@RunWith(RobolectricTestRunner.class)
public class InstallAndSettingScreensTest {
    private final LockTestSupport t = new LockTestSupport();
    private Map<String, Object> cloudLock;
    private Lock lock;

    @Before
    public void setUp() throws Exception {
        t.setUp();
        t.signIn();
        cloudLock = t.cloud.addLock(LockTestSupport.LOCK_NO, "Front door", 3, "20");
        lock = t.useLock(cloudLock);
        t.lockInRange(3);
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    /**
     * Takes and consumes the next intent recorded for the application, so repeated calls return
     * later starts in order, and null once there are none.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void guideOpensTheScanWithTheSupportedTypes() {
        // The type is registered before the guide is built, so the supported list the guide
        // requests after starting contains "3".
        t.cloud.addSupportedType("3");
        LockInstallGuideActivity screen = Robolectric.buildActivity(LockInstallGuideActivity.class).setup().get();
        LockTestSupport.await(() -> t.cloud.getCalls().contains("lock/sdk_supports_list.do"));
        // the answer reaches the screen on the main thread some time after the server saw the call
        LockTestSupport.await(() -> ReflectionHelpers.getField(screen, "supportTypes") != null);
        screen.findViewById(R.id.tv_add_lock_by_search).performClick();
        Intent scan = next();
        assertEquals(BleScanInstallLockerActivity.class.getName(), scan.getComponent().getClassName());
        // The search entry must pass the supported types to the scan screen as the "support_types"
        // string list, whose first item must be "3".
        assertEquals("3", scan.getStringArrayListExtra("support_types").get(0));
    }

    @Test
    public void guideAsksForBluetoothFirst() {
        // With the adapter off, the QR code entry must ask to turn Bluetooth on instead of going
        // on; the request is read as an activity started for result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        LockInstallGuideActivity screen = Robolectric.buildActivity(LockInstallGuideActivity.class).setup().get();
        screen.findViewById(R.id.tv_add_lock_by_qrcode).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void installCodeIsRequiredAndThenSentToTheLock() {
        // The screen gets the lock number, type 3 and the MAC address as extras.
        LockInstallCodeActivity screen = Robolectric.buildActivity(LockInstallCodeActivity.class, new Intent()
                .putExtra("lock_no", LockTestSupport.LOCK_NO).putExtra("type", 3).putExtra("mac", LockTestSupport.MAC)).setup().get();
        LockTestSupport.assertTitleWord(screen, R.id.iv_back, "返回");
        screen.findViewById(R.id.tv_done).performClick();
        // After done is tapped with an empty field, the always-true await runs before the check
        // that SET_INSTALL_PWD was never received.
        LockTestSupport.await(() -> true);
        assertFalse(t.device.getReceived().contains(BleCmd.SET_INSTALL_PWD));
        ((ClearEditText) screen.findViewById(R.id.et_code)).setText("246810");
        // With a six-digit code entered, the same tap must send SET_INSTALL_PWD to the lock.
        screen.findViewById(R.id.tv_done).performClick();
        LockTestSupport.await(() -> t.device.getReceived().contains(BleCmd.SET_INSTALL_PWD));
    }

    @Test
    public void installSuccessNamesTheLock() {
        // The Lock bean travels as a Serializable "lock" inside a Bundle put under "installLock".
        Bundle extras = new Bundle();
        extras.putSerializable("lock", lock);
        InstallLockSuccessActivity screen = Robolectric.buildActivity(InstallLockSuccessActivity.class,
                new Intent().putExtra("installLock", extras)).setup().get();
        ((EditText) screen.findViewById(R.id.et_install_lock)).setText("Garage");
        // Saving "Garage" must set the cloud lock's remark_name.
        screen.findViewById(R.id.tv_install_lock_ok).performClick();
        LockTestSupport.await(() -> "Garage".equals(cloudLock.get("remark_name")));
    }

    @Test
    public void newCardIsNamedFromItsSuccessScreen() {
        // A card is first added through the swipe screen; the lock's device list is then polled
        // until the card appears.
        Robolectric.buildActivity(DoorCardAddSwipeActivity.class).setup().get().findViewById(R.id.btn_card_confirm).performClick();
        List<Map<String, Object>> cards = t.cloud.getDevices((String) cloudLock.get("lock_id"));
        LockTestSupport.await(() -> !cards.isEmpty());
        // The success screen gets the card's id and the name "门卡1", and saving "Office" must reach
        // the cloud's map for that card.
        DoorCardAddSwipeSuccessActivity screen = Robolectric.buildActivity(DoorCardAddSwipeSuccessActivity.class, new Intent()
                .putExtra("doorCard", (String) cards.get(0).get("id")).putExtra("doorCardName", "门卡1")).setup().get();
        ((ClearEditText) screen.findViewById(R.id.cet_lock_name)).setText("Office");
        screen.findViewById(R.id.tv_add_card_ok).performClick();
        LockTestSupport.await(() -> "Office".equals(cards.get(0).get("name")));
    }

    @Test
    public void ownerDeletesTheLockFromLockAndCloud() {
        LockSettingActivity screen = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        View back = screen.findViewById(R.id.iv_back);
        // The back icon's word is the first child of its parent, and the same word is the icon's
        // content description.
        assertEquals("返回", ((TextView) ((ViewGroup) back.getParent()).getChildAt(0)).getText().toString());
        assertEquals("返回", back.getContentDescription().toString());
        LockTestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the page's loads are done
        // Delete must show a progress dialog whose message is "正在删除"; a confirm button is tapped
        // only when the latest dialog has one.
        screen.findViewById(R.id.tv_delete_lock).performClick();
        assertEquals("正在删除", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        }
        // The lock must be gone from the cloud, and the device must report a reset.
        LockTestSupport.await(() -> t.cloud.getLock((String) cloudLock.get("lock_id")) == null);
        assertTrue(t.device.isReset());
    }

    @Test
    public void factoryModeListsTheDeviceFacts() {
        // An installed app is signed; the test package has no signer until one is given.
        android.content.pm.PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The signing info holds one three-byte signature, enough to give the package a signer;
        // the last two arguments are null.
        info.signingInfo = new android.content.pm.SigningInfo(3,
                java.util.Collections.singletonList(new android.content.pm.Signature(new byte[]{1, 2, 3})), null, null);
        FactoryModeActivity screen = Robolectric.buildActivity(FactoryModeActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list of device facts must have more than ten rows.
        assertTrue(list.getAdapter().getItemCount() > 10);
    }
}
