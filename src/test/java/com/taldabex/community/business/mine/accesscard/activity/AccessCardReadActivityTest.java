package com.taldabex.community.business.mine.accesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.server.DoorServerStandIn;
import com.welvetec.qdaccess.DoorDeviceStandIn;
import com.welvetec.sqldatabase.DBManager;
import com.welvetec.sqldatabase.OpenDoorHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Reading a new card (the card list's add button, for a member with a house): the app reads over
 * Bluetooth from the member's door reader, waits while no card lies on it, and opens the settings
 * of the card laid on it once the server finds it new.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCardReadActivityTest {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** The signed-in member's door (mac: 6 bytes) on the door server, synced into the app's door SDK; Bluetooth on. */
    static void memberDoor(DoorServerStandIn doors, byte[] mac) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        final String account = UserCache.getAccountId2();
        StringBuilder hex = new StringBuilder();
        for (byte b : mac) {
            hex.append(String.format("%02X", b));
        }
        doors.addDoor(account, hex.toString(), "", 1000);
        OpenDoorBlueToothManager.mSdkManager = null; // the SDK of an earlier test holds that test's application
        // so does the SDK's database, whose files went with that application: the doors synced would not be kept
        Field helper = DBManager.class.getDeclaredField("mHelper");
        helper.setAccessible(true);
        helper.set(DBManager.getInstance(), new OpenDoorHelper(app));
        // the SDK drops a sync asked for while another runs (signing in starts one): ask again until it lands
        waitFor(() -> {
            if (UserDoorDeviceHelper.getInstance().getCount(account) == 1) {
                return true;
            }
            OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(app);
            return false;
        });
    }

    /** Answers the SDK's scan with the door (a V2 reader: "QDA" + its mac in Base64) and links it to a reader stand-in. */
    static DoorDeviceStandIn reader(byte[] mac) throws Exception {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        waitFor(() -> shadowOf(adapter).getLeScanCallbacks().size() == 1);
        final BluetoothDevice door = adapter.getRemoteDevice("22:11:33:44:55:77");
        shadowOf(door).setName("QDA" + Base64.encodeToString(mac, Base64.NO_PADDING));
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(door, -50, null);
        waitFor(() -> !shadowOf(door).getBluetoothGatts().isEmpty());
        ShadowBluetoothGatt gatt = shadowOf(shadowOf(door).getBluetoothGatts().get(0));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_WRITE));
        gatt.addDiscoverableService(service);
        DoorDeviceStandIn reader = new DoorDeviceStandIn(gatt.getGattCallback(), WRITE, notify);
        gatt.setGattCallback(reader);
        gatt.notifyConnection(door.getAddress());
        return reader;
    }

    /** Runs the main looper, letting 50 ms pass on the clock all loopers share (the SDK's steps are timed), until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void aCardLaidOnTheReaderIsReadAndOpensItsSettings() throws Exception {
        AppServer server = AppRig.server();
        DoorServerStandIn doors = new DoorServerStandIn();
        System.setProperty("welvetec.opendoor.host", doors.getUrl());
        MineRig.signIn(server, "13800001651", "门十五", "1651");
        server.addHouse("13800001651", "1651", "165101", "3栋101", 1);
        byte[] mac = {(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, 0x16, 0x51, 0x01};
        memberDoor(doors, mac);

        AccessCardListActivity cards = MineRig.open(AccessCardListActivity.class, PageNavigator::openAccessCardList);
        shadowOf(cards).clearNextStartedActivities();
        cards.findViewById(R.id.bt_add_new).performClick();
        Intent opened = AccessCardScanActivityTest.next(cards);
        AccessCardReadActivity read = Robolectric.buildActivity(AccessCardReadActivity.class, opened).setup().get();
        DoorDeviceStandIn reader = reader(mac);

        // no card on the reader yet: nothing is asked of the server
        final int asked = server.posted(MineEndpoints.ACCESS_CARD_IS_NEW).size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asked, server.posted(MineEndpoints.ACCESS_CARD_IS_NEW).size());
        assertEquals(read.getString(R.string.access_card_flow1), read.cardText.getText().toString());
        // The bar (返回, the title, the explanation 门禁卡说明) above the reading text; 重试 only after a failure.
        ReadingOrder.laidOut(read.cardText);
        ReadingOrder.assertReadsAcross(read.findViewById(R.id.left_tv), read.findViewById(R.id.title_tv), read.findViewById(R.id.access_card_tips));
        assertEquals("门禁卡说明", ((TextView) read.findViewById(R.id.access_card_tips)).getText().toString());
        ReadingOrder.assertReadsDown(read.findViewById(R.id.title_tv), read.cardText);
        assertFalse(read.findViewById(R.id.bt_retry).isShown());

        reader.placeCard("8888777766");
        Intent settings = AccessCardScanActivityTest.next(read);
        assertEquals(AccessCardDetailActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("8888777766", settings.getStringExtra("CARD_ID"));
        assertTrue(settings.getBooleanExtra("IS_NEW", false));
        doors.stop();
    }
}
