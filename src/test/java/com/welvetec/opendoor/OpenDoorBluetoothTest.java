package com.welvetec.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.server.DoorServerStandIn;
import com.welvetec.qdaccess.DoorDeviceStandIn;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserPasslog;
import com.welvetec.sqldatabase.UserPasslogManager;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Opening a door over Bluetooth through the SDK's entry: the user's doors come from the server,
 * the door is found by scanning, the open command goes over GATT, and the door's pass record is
 * kept and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the SDK drops a user-list sync that overlaps another: the one that waits for its sync goes first
public class OpenDoorBluetoothTest {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");

    /** One server for the whole run: a sync still finishing from one test must reach it too. */
    private static DoorServerStandIn server;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new DoorServerStandIn();
        }
        System.setProperty("welvetec.opendoor.host", server.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void aDoorFoundByScanOpensOverGattAndItsPassRecordIsKeptAndUploaded() throws Exception {
        server.addUser("u1", 4242L);
        server.addDoor("u1", "AABBCCDDEEFF", "", 1000);
        OpenDoorManager manager = new OpenDoorManager(RuntimeEnvironment.getApplication());
        manager.syncDeviceFromServer("u1", new ArrayList<String>());
        waitFor(() -> com.welvetec.opendoor.helper.UserDoorDeviceHelper.getInstance().getCount("u1") == 1);

        final List<QDAccessResult> results = new ArrayList<>();
        manager.openDoor((id, result) -> results.add(result));
        idle();

        // the door advertises as a V1 reader ("QD_" + its mac)
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice door = adapter.getRemoteDevice("11:22:33:44:55:66");
        ShadowBluetoothDevice shadowDoor = shadowOf(door);
        shadowDoor.setName("QD_AABBCCDDEEFF");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(door, -50, null);
        idle();

        BluetoothGatt gatt = shadowDoor.getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadowGatt.addDiscoverableService(service);
        DoorDeviceStandIn reader = new DoorDeviceStandIn(shadowGatt.getGattCallback(), WRITE, notify);
        shadowGatt.setGattCallback(reader);
        shadowGatt.notifyConnection(door.getAddress());

        waitFor(() -> {
            idle();
            return !results.isEmpty();
        });
        assertEquals(QDAccessResult.OK, results.get(0));
        assertEquals(1, reader.getOpened());

        waitFor(() -> {
            for (JsonObject log : server.getPassLogs()) {
                if ("AABBCCDDEEFF".equals(log.get("brake_mac").getAsString())) {
                    return true;
                }
            }
            return false;
        });
        waitFor(() -> {
            for (UserPasslog p : UserPasslogManager.getInstance().query()) {
                if ("AABBCCDDEEFF".equals(p.getDeviceMac()) && "uploaded".equals(p.getStatus())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void bV2DoorWithoutTheUsersDoorIdIsRefusedBeforeAnyCommand() throws Exception {
        server.addDoor("u2", "AABBCC112233", "V2.0.0", 1000);
        OpenDoorManager manager = new OpenDoorManager(RuntimeEnvironment.getApplication());
        // the SDK drops a sync while another runs (one of an earlier test may still be finishing): ask again until it lands
        waitFor(() -> {
            if (com.welvetec.opendoor.helper.UserDoorDeviceHelper.getInstance().getCount("u2") == 1) {
                return true;
            }
            manager.syncDeviceFromServer("u2", new ArrayList<String>());
            return false;
        });
        // the user's door list as the sync keeps it (the server has no door id for u2)
        UserDoorDeviceInfo v2Door = new UserDoorDeviceInfo();
        v2Door.devicemac = "AABBCC112233";
        v2Door.version = "V2.0.0";
        v2Door.setApp_user_id("u2");
        com.welvetec.opendoor.helper.UserDoorDeviceHelper.getInstance().addList("u2", Collections.singletonList(v2Door));

        final List<QDAccessResult> results = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        manager.openDoor((id, result) -> results.add(result));
        idle();

        // a V2 reader advertises "QDA" + its mac in Base64
        BluetoothDevice door = adapter.getRemoteDevice("22:11:33:44:55:66");
        shadowOf(door).setName("QDA" + android.util.Base64.encodeToString(
                new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, 0x11, 0x22, 0x33}, android.util.Base64.NO_PADDING));
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(door, -50, null);
        waitFor(() -> {
            idle();
            return !results.isEmpty();
        });
        assertEquals(QDAccessResult.ERROR_SZ_APP_USER_ID_NULL, results.get(0));
        assertTrue(shadowOf(door).getBluetoothGatts().isEmpty());
    }

    /** Runs the main looper and lets 50 ms pass on the clock that all loopers share. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }
}
