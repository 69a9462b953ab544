/*
 * Drives BleGateManager against shadowed Android Bluetooth. setUp binds a real BtSmartService
 * in-process and builds the manager with a callback that logs each outcome as a string.
 * connectGate starts a pass, feeds one scan hit carrying the gate's service, then replaces the
 * GATT callback with a GateDeviceStandIn that records the card it is sent. Tests then finish the
 * link or inject packets, and compare the event log and the recorded card. The gatt and device
 * fields are filled by connectGate, so finishLink works only after it.
 */
package app.bluetooth.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.os.Looper;

import com.telvozo.access.GateDeviceStandIn;
import com.telvozo.access.btsmart.BtSmartService;
import com.telvozo.access.entity.TelvozoGateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.gate.callback.GateScanCallback;

/**
 * Passing a gate over Bluetooth: the gates of the unlock info are scanned for by their service,
 * the one found is connected through BtSmartService, the card data is sent and the gate's answer
 * decides success or failure.
 */
@RunWith(RobolectricTestRunner.class)
public class BleGateManagerTest {
    /**
     * Unlock info naming one gate, G1 called TZ-GATE-1; %d takes the card number, so each test can
     * tell which card reached the gate.
     */
    private static final String UNLOCK = "{\"useType\":1,\"cardNo\":%d,"
            + "\"deviceList\":[{\"deviceName\":\"TZ-GATE-1\",\"deviceNo\":\"G1\"}]}";

    /**
     * Outcomes in arrival order, compared as one list string, so an extra or duplicated callback
     * fails the assertion.
     */
    private final List<String> events = new ArrayList<>();
    private final GateScanCallback callback = new GateScanCallback() {
        @Override
        public void onGatesFound(ArrayList<TelvozoGateInfo> gates) {
            events.add("found " + gates.size());
        }

        @Override
        public void onFailure(String id, String code) {
            events.add("failure " + id + " " + code);
        }

        @Override
        public void onSuccess(String id) {
            events.add("success " + id);
        }
    };
    private BleGateManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BtSmartService service = Robolectric.buildService(BtSmartService.class).create().get();
        // Makes bindService for BtSmartService deliver this instance's binder, so the manager
        // talks to a real service without a separate process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BtSmartService.class),
                service.onBind(null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = BleGateManager.getInstance(activity, callback);
        // Runs whatever the manager posted while binding before any test starts.
        idle(0);
    }

    @After
    public void tearDown() {
        manager.release();
    }

    @Test
    public void allowedCardPassesTheGateFoundByScan() {
        GateDeviceStandIn gate = connectGate(7001L);
        gate.allowCard(7001L);
        finishLink();
        assertEquals(7001L, gate.getLastCard());
        assertEquals("[success G1]", events.toString());
    }

    @Test
    public void gateRefusingTheCardReportsFailure() {
        GateDeviceStandIn gate = connectGate(7002L);
        finishLink();
        assertEquals(7002L, gate.getLastCard());
        assertEquals("[failure G1 10006]", events.toString());
    }

    @Test
    public void cardDataOfSixteenBytesReachesTheGate() {
        GateDeviceStandIn gate = connectGate(7004L);
        shadowOf(gatt).notifyConnection("22:33:44:55:66:77");
        // The 16-byte payload holds 'T', 'Z', 1 and then the card 7005 as a big-endian long,
        // followed by five zero bytes; the gate records 7005, not the 7004 from the unlock info,
        // so the card came from this payload.
        manager.sendPayload(null, ByteBuffer.allocate(16).put((byte) 'T').put((byte) 'Z').put((byte) 1).putLong(7005L).array());
        assertEquals(7005L, gate.getLastCard());
    }

    @Test
    public void gateAnsweringTooShortReportsFailure() {
        connectGate(7003L);
        // Packets go straight to onPacketReceived without the link being finished; this answer is
        // expected to end in failure 10006.
        manager.onPacketReceived(new byte[]{(byte) 0xC5, 2, 1, 4, '0', '0'});
        manager.onPacketReceived(new byte[]{(byte) 0xC7, 2, '0', '1'});
        idle(0);
        assertEquals("[failure G1 10006]", events.toString());
    }

    @Test
    public void unlockInfoWithoutGatesIsRejected() {
        manager.startBleGate("{\"useType\":1,\"cardNo\":1,\"deviceList\":[]}", 10);
        assertEquals("[failure null 10005]", events.toString());
    }

    @Test
    public void noGateInRangeReportsNoneFound() {
        manager.startBleGate(String.format(UNLOCK, 1L), 10);
        // 1.6 s of looper time with no scan hit fed in is enough for the manager to report 10003
        // with a null gate id.
        idle(1600);
        assertEquals("[failure null 10003]", events.toString());
    }

    private BluetoothGatt gatt;
    private GateDeviceStandIn device;

    private GateDeviceStandIn connectGate(long card) {
        manager.startBleGate(String.format(UNLOCK, card), 10);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice door = adapter.getRemoteDevice("22:33:44:55:66:77");
        shadowOf(door).setName("TZ-GATE-1");
        // Feeds one scan hit for the gate's address and name, at -60 dBm, advertising the
        // manager's service UUID.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(door, -60, advertisedService(BleGateManager.SERVICE_UUID));
        // Lets the manager act on the hit and open the GATT connection that the next line picks
        // up.
        idle(600);

        gatt = shadowOf(door).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BleGateManager.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleGateManager.CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowGatt.addDiscoverableService(service);
        device = new GateDeviceStandIn(shadowGatt.getGattCallback(), BleGateManager.CHAR_UUID);
        shadowGatt.setGattCallback(device);
        return device;
    }

    private void finishLink() {
        shadowOf(gatt).notifyConnection("22:33:44:55:66:77");
        idle(100);
    }

    /** Advertising data naming one 128-bit service, least significant byte first. */
    private static byte[] advertisedService(UUID uuid) {
        byte[] be = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).array();
        byte[] ad = new byte[18];
        // 17 is the length of this structure: one type byte plus 16 UUID bytes.
        ad[0] = 17;
        // 0x07 is the Bluetooth advertising type for a complete list of 128-bit service UUIDs.
        ad[1] = 0x07;
        for (int i = 0; i < 16; i++) {
            // Reverses the big-endian bytes: be[15] goes to ad[2], so the UUID's last byte is sent
            // first.
            ad[2 + i] = be[15 - i];
        }
        return ad;
    }

    private static void idle(long ms) {
        // Advances the main looper clock by ms, then runs anything already due, so idle(0) only
        // drains pending work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
