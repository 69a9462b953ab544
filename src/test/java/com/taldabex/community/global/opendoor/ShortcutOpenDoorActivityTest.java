package com.taldabex.community.global.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.social.home.activity.SocialInterestGroupActivityTest;
import com.taldabex.community.cache2.OpenDoorCache;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.GlobalEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.server.DoorServerStandIn;
import com.welvetec.qdaccess.DoorDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Opening the door from the main tabs' door button, for a member with a room: with Bluetooth off it
 * fails and says so; on, the reader near by opens, the page says to pass, the door server gets the
 * pass log, and after the success animation (its notice answered) the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutOpenDoorActivityTest {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");

    private DoorServerStandIn doors;
    private ShortcutOpenDoorActivity page;

    /**
     * The page's door SDK is made anew, as the app makes it once: the door reader's replies go to
     * the SDK entry made last, which may be an earlier test's own (and the one kept holds an earlier
     * test's application).
     */
    @Before
    public void newDoorSdk() {
        OpenDoorBlueToothManager.mSdkManager = null;
    }

    /** Lets the page's delayed work run out (shaking to open comes back 3 s after an opening), so that none reaches the next test. */
    @After
    public void signOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        RoomBindingManager.getInstance().clearRooms();
        MineRig.signOut();
        doors.stop();
    }

    /**
     * Runs the main looper with the clock going on until the condition holds, drawing a frame of the
     * page at each step as the window's renderer would (at the frame's time), so that its view
     * animations run.
     */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        AppRig.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (page != null) {
                View window = page.getWindow().getDecorView();
                ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                window.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            }
            return condition.call();
        });
    }

    @Test
    public void theDoorNearByOpensAndThePageClosesAfterItsAnimation() throws Exception {
        doors = new DoorServerStandIn();
        System.setProperty("welvetec.opendoor.host", doors.getUrl());
        AppServer server = AppRig.server();
        server.addProject("3601", "锦江苑", "3101");
        MineRig.signIn(server, "13800003601", "冯六", "3601");
        server.addHouse("13800003601", "3601", "r3601", "1栋101", 1);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> !RoomBindingManager.getInstance().getCurrentProjectRooms(null).isEmpty());
        final String account = UserCache.getAccountId2();
        doors.addDoor(account, "AABBCC003601", "", 1000, "3601", "东门");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // a member who has not made the door shortcut, nor turned its notice off
        OpenDoorCache.getInstance().setShortCut(false);
        OpenDoorCache.getInstance().setNotifi(false);
        MainActivity main = MineRig.mainTabs();

        // with Bluetooth off, the door fails: the page says so, and the failure animation ends its loop
        shadowOf(adapter).setEnabled(false);
        main.findViewById(R.id.tab_more).performClick();
        page = Robolectric.buildActivity(ShortcutOpenDoorActivity.class,
                SocialInterestGroupActivityTest.started(main, ShortcutOpenDoorActivity.class)).setup().get();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("温馨提示您："));
        assertNotEquals("温馨提示您：请通行", ShadowToast.getTextOfLatestToast());
        waitFor(() -> page.findViewById(R.id.failIv).getVisibility() == View.GONE);

        shadowOf(adapter).setEnabled(true);
        AppRig.forgetLastTaps();
        main.findViewById(R.id.tab_more).performClick();
        page = Robolectric.buildActivity(ShortcutOpenDoorActivity.class,
                SocialInterestGroupActivityTest.started(main, ShortcutOpenDoorActivity.class)).setup().get();

        // the door near by advertises as a reader ("QD_" + its mac) once the member's doors are synced
        waitFor(() -> UserDoorDeviceHelper.getInstance().getCount(account) == 1 && !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothDevice door = adapter.getRemoteDevice("11:22:33:44:36:01");
        shadowOf(door).setName("QD_AABBCC003601");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(door, -50, null);
        waitFor(() -> !shadowOf(door).getBluetoothGatts().isEmpty());
        ShadowBluetoothGatt gatt = shadowOf(shadowOf(door).getBluetoothGatts().get(0));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        gatt.addDiscoverableService(service);
        gatt.setGattCallback(new DoorDeviceStandIn(gatt.getGattCallback(), WRITE, notify));
        gatt.notifyConnection(door.getAddress());

        waitFor(() -> "温馨提示您：请通行".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> {
            for (JsonObject log : doors.getPassLogs()) {
                if ("AABBCC003601".equals(log.get("brake_mac").getAsString())) {
                    return true;
                }
            }
            return false;
        });
        // the app reports the opening to the server (its Bluetooth log), which keeps it
        waitFor(() -> GlobalEndpoints.of(server).doorLogs(account).size() > 0);
        JsonObject opened = GlobalEndpoints.of(server).doorLogs(account).get(0).getAsJsonObject();
        assertEquals("3601", opened.get("projectId").getAsString());
        assertEquals(UserCache.getMemberIdString(), opened.get("memberId").getAsString());
        // the success animation plays its loop, then fades; the notice of the door shortcut, declined, closes the page
        waitFor(() -> page.findViewById(R.id.succIv).getVisibility() == View.GONE);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancelBt) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBt).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    /**
     * A door that the phone has never named (no cached device name) tells its name only in its
     * advertisement: the member's door opens all the same.
     */
    @Test
    public void aDoorNamedOnlyInItsAdvertisementOpens() throws Exception {
        doors = new DoorServerStandIn();
        System.setProperty("welvetec.opendoor.host", doors.getUrl());
        AppServer server = AppRig.server();
        server.addProject("8680", "锦江苑", "3101");
        MineRig.signIn(server, "13800008680", "冯七", "8680");
        server.addHouse("13800008680", "8680", "r8680", "1栋101", 1);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> !RoomBindingManager.getInstance().getCurrentProjectRooms(null).isEmpty());
        final String account = UserCache.getAccountId2();
        doors.addDoor(account, "AABBCC008680", "", 1000, "8680", "东门");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        OpenDoorCache.getInstance().setShortCut(false);
        OpenDoorCache.getInstance().setNotifi(false);
        MainActivity main = MineRig.mainTabs();

        main.findViewById(R.id.tab_more).performClick();
        page = Robolectric.buildActivity(ShortcutOpenDoorActivity.class,
                SocialInterestGroupActivityTest.started(main, ShortcutOpenDoorActivity.class)).setup().get();

        // the door near by has no name on the phone; its advertisement carries it ("QD_" + its mac)
        waitFor(() -> UserDoorDeviceHelper.getInstance().getCount(account) == 1 && !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothDevice door = adapter.getRemoteDevice("11:22:33:44:86:80");
        byte[] name = "QD_AABBCC008680".getBytes("US-ASCII");
        byte[] advertisement = new byte[name.length + 2];
        advertisement[0] = (byte) (name.length + 1);
        advertisement[1] = 0x09; // complete local name
        System.arraycopy(name, 0, advertisement, 2, name.length);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(door, -50, advertisement);
        waitFor(() -> !shadowOf(door).getBluetoothGatts().isEmpty());
        ShadowBluetoothGatt gatt = shadowOf(shadowOf(door).getBluetoothGatts().get(0));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        gatt.addDiscoverableService(service);
        gatt.setGattCallback(new DoorDeviceStandIn(gatt.getGattCallback(), WRITE, notify));
        gatt.notifyConnection(door.getAddress());

        waitFor(() -> "温馨提示您：请通行".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> {
            for (JsonObject log : doors.getPassLogs()) {
                if ("AABBCC008680".equals(log.get("brake_mac").getAsString())) {
                    return true;
                }
            }
            return false;
        });
    }
}
