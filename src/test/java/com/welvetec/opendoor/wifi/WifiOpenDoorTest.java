package com.welvetec.opendoor.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.welvetec.opendoor.BaseHelper;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.qdaccess.WifiDoorStandIn;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserPasslog;
import com.welvetec.sqldatabase.UserPasslogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Opening a door over its own Wi-Fi access point: the strongest "QD_" network of one of the
 * user's doors is joined, the open command goes out over UDP and the door's pass record is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiOpenDoorTest {
    /** One door for the whole run: the socket code reads the door's address once. */
    private static WifiDoorStandIn door;
    /**
     * Replies reach the phone on the fixed UDP port 30000, which the receive socket binds with
     * address reuse: test runs of other builds on this machine bind it too, and a reply can land
     * in the wrong one. Each test holds this machine-wide lock while it uses the port.
     */
    private static final File PORT_LOCK = new File(System.getProperty("java.io.tmpdir"), "welvetec-wifi-door-udp-30000.lock");
    private FileChannel lockChannel;
    private FileLock portLock;
    private WifiOpenDoorHelper helper;
    private WifiManager wifi;

    @Before
    public void setUp() throws Exception {
        lockChannel = FileChannel.open(PORT_LOCK.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        portLock = lockChannel.lock();
        if (door == null) {
            door = new WifiDoorStandIn(30000);
        }
        door.setStatus(113);
        System.setProperty("welvetec.opendoor.wifi.host", "127.0.0.1");
        System.setProperty("welvetec.opendoor.wifi.port", String.valueOf(door.getPort()));
        Application app = RuntimeEnvironment.getApplication();
        ODApplicationData.mContext = app;

        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("QD_A1B2C3D4E5F6", "a1:b2:c3:d4:e5:f6", "[WPA2-PSK]", -40, 2412)));
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("\"QD_A1B2C3D4E5F6\"");
        shadowOf(wifi).setConnectionInfo(joined);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        try {
            // closes the sockets on port 30000 even when the attempt did not finish
            if (helper != null) {
                helper.disconnect();
            }
        } finally {
            System.clearProperty("welvetec.opendoor.wifi.host");
            System.clearProperty("welvetec.opendoor.wifi.port");
            portLock.release();
            lockChannel.close();
        }
    }

    private List<String> openDoor() {
        UserDoorDeviceInfo info = new UserDoorDeviceInfo();
        info.devicemac = "A1B2C3D4E5F6";
        info.timer = "500";
        info.setApp_user_id("w1");
        UserDoorDeviceHelper.getInstance().addList("w1", Collections.singletonList(info));

        helper = new WifiOpenDoorHelper(RuntimeEnvironment.getApplication());
        helper.setBusinessHandler(new WifiOpenDoorHandler(helper));
        helper.initUserInfo("w1", BaseHelper.mOpenDoorType);
        // filled on the handler thread, read by the test
        final List<String> results = Collections.synchronizedList(new ArrayList<>());
        helper.openDoor(true, new OpenDoorCallBackImpl() {
            @Override
            public void onOpenDoorSuc(String address, byte[] code) {
                results.add("opened");
            }

            @Override
            public void onOpenDoorFail(String address, int code, String err) {
                results.add("failed " + code);
            }
        });
        return results;
    }

    @Test
    public void doorRefusingTheCommandReportsItBusy() throws Exception {
        door.setStatus(115);
        List<String> results = openDoor();
        waitFor(() -> !results.isEmpty());
        assertEquals("[failed " + QDAccessResult.ERROR_OPEN_DOOR_BUSY.getErrCode() + "]", results.toString());
    }

    @Test
    public void wifiTurnedOnLaterStartsTheScanThroughTheReceiver() throws Exception {
        wifi.setWifiEnabled(false);
        List<String> results = openDoor();
        Thread.sleep(300);
        assertTrue(results.isEmpty());
        wifi.setWifiEnabled(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        waitFor(() -> !results.isEmpty());
        assertEquals("[opened]", results.toString());
    }

    @Test
    public void joinsTheDoorsNetworkOpensAndKeepsThePassRecord() throws Exception {
        int before = door.getOpened();
        List<String> results = openDoor();
        waitFor(() -> !results.isEmpty());
        assertEquals("[opened]", results.toString());
        assertEquals(before + 1, door.getOpened());
        boolean kept = false;
        for (UserPasslog log : UserPasslogManager.getInstance().query()) {
            kept |= "A1B2C3D4E5F6".equals(log.getDeviceMac()) && "new".equals(log.getStatus());
        }
        assertTrue(kept);
    }

    /**
     * The attempt runs on real threads (scan loop, UDP sender and receiver); the main looper is
     * idled without moving the clock, so the helper's 10 s scan and 20 s open timeouts cannot fire
     * just because a busy machine is slow.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
