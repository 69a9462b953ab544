/*
 * Runs ScanWifiListActivity against shadowed wifi and connectivity services: two scan results, a
 * live connection to one of them, and a device added to DeviceStandIn.NEARBY. The test waits for
 * the list to fill and clicks the first row to open the password dialog. It checks that the
 * confirm button follows the password length, then waits for the activity to finish and reads the
 * SSID and password the device received and the result the activity set. The device is removed
 * from the shared NEARBY list in finally, so later tests do not find it.
 */
package com.caltetix.rtksmartconfigure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.caltetix.rtksmartconfigure.R;
import com.caltetix.rtksmartconfigure.bean.WifiNetwork;
import com.realtek.simpleconfiglib.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ScanWifiListActivityTest {

    /**
     * ScanResult fields are public, so a result is filled in directly; capabilities carries the
     * security tags (open for Cafe, WPA2-PSK for Home) and level is the signal in dBm, stronger
     * for Home at -40 than for Cafe at -80.
     */
    private static ScanResult network(String ssid, String bssid, String capabilities, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = capabilities;
        r.level = level;
        return r;
    }

    /**
     * Polls for up to 20 seconds. Each round idles the main looper so work posted there runs, then
     * sleeps 20 ms so other threads can progress. Fails with "timed out" once the deadline passes
     * while the condition is still false.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The scan lists the phone's networks; the chosen one's SSID and password reach the device. */
    @Test
    public void deviceIsConfiguredForTheChosenWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                network("Cafe", "aa:aa:aa:aa:aa:01", "[ESS]", -80),
                network("Home", "aa:aa:aa:aa:aa:02", "[WPA2-PSK-CCMP][ESS]", -40)));
        // Home is reported as the current connection with the same BSSID as its scan result, which
        // the list uses to put it first.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("aa:aa:aa:aa:aa:02");
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the wifi network as connected and available.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The MAC is given in lower case; the result extra read at the end comes back upper-cased.
        DeviceStandIn gateway = new DeviceStandIn("00:e0:4c:11:22:33", "", "gateway");
        DeviceStandIn.NEARBY.add(gateway);
        try {
            ScanWifiListActivity activity = Robolectric.buildActivity(ScanWifiListActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.wifi_list);
            // The list fills asynchronously, so its count is polled instead of checked once.
            await(() -> list.getAdapter().getCount() == 2);
            // the connected network comes first
            assertEquals("Home", ((WifiNetwork) list.getAdapter().getItem(0)).getSsid());

            // Clicking Home, a WPA2 network, opens the password dialog; the looper is idled so the
            // dialog exists before it is looked up.
            shadowOf(list).performItemClick(0);
            shadowOf(Looper.getMainLooper()).idle();
            EditText password = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
            Button confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm);
            password.setText("short");          // WPA needs 8 characters: confirm stays off
            assertFalse(confirm.isEnabled());
            password.setText("correct-horse");
            assertTrue(confirm.isEnabled());
            confirm.performClick();

            // The device fields are read only after the activity finishes, since the configuration
            // completes before that.
            await(activity::isFinishing);
            assertEquals("Home", gateway.ssid);
            assertEquals("correct-horse", gateway.password);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("00:E0:4C:11:22:33", shadowOf(activity).getResultIntent().getStringExtra("mac"));
        } finally {
            DeviceStandIn.NEARBY.remove(gateway);
        }
    }
}
