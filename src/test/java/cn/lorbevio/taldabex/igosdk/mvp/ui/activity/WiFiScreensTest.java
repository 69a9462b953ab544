/*
 * Tests the three Wi-Fi screens of a type 21 lock. The select screen queries the lock for network
 * names, and the list screen shows them. The set screen sends a chosen network to the lock and
 * records its name on the cloud lock. setUp keeps both the cloud map and the Lock bean in fields:
 * the list and set screens take the bean in their extras, and the set test checks the map.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Choosing and setting the lock's Wi-Fi through the lock itself. */
@RunWith(RobolectricTestRunner.class)
public class WiFiScreensTest {
    private final LockTestSupport t = new LockTestSupport();
    /**
     * This is the cloud's record of the lock, and the set test waits on its wifi_name entry.
     */
    private Map<String, Object> cloudLock;
    /**
     * This is the bean returned by useLock, passed to the list and set screens inside a Bundle.
     */
    private Lock lock;

    @Before
    public void setUp() throws Exception {
        t.setUp();
        t.signIn();
        cloudLock = t.cloud.addLock(LockTestSupport.LOCK_NO, "Front door", 21, "20");
        lock = t.useLock(cloudLock);
        t.lockInRange(21);
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    @Test
    public void selectScreenOffersTheStrongestNetworkTheLockSees() {
        WiFiSelectActivity screen = Robolectric.buildActivity(WiFiSelectActivity.class).setup().get();
        TextView ssid = screen.findViewById(R.id.et_select_wifi_ssid);
        // The wait ends once the SSID field shows "Home", the network this test expects to be
        // strongest among those the device reports.
        LockTestSupport.await(() -> "Home".contentEquals(ssid.getText()));
        assertTrue(t.device.getReceived().contains(BleCmd.QUERY_WIFI_SSID));
    }

    @Test
    public void listScreenShowsEveryNetwork() {
        Bundle extras = new Bundle();
        // The list screen reads the lock from a Bundle nested under the "wiFiList" extra, not from
        // the intent's top level.
        extras.putSerializable("lock", lock);
        WiFiListActivity screen = Robolectric.buildActivity(WiFiListActivity.class,
                new Intent().putExtra("wiFiList", extras)).setup().get();
        RecyclerView list = screen.findViewById(R.id.lv_select_wifi_list);
        // The adapter may still be unset when the wait begins, hence the null check. Two items
        // must appear, one per network the device reports.
        LockTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        LockTestSupport.assertTitleWord(screen, R.id.iv_back, "返回");
    }

    @Test
    public void setScreenPutsTheNetworkOnTheLockAndNamesItInTheCloud() {
        Bundle extras = new Bundle();
        // The network is given as "ssid,password" ending in CRLF, with the SSID also passed on its
        // own under "ssid".
        extras.putString("wiFiInfo", "Office,secret1\r\n");
        extras.putString("ssid", "Office");
        extras.putBoolean("isFirst", true);
        extras.putSerializable("lock", lock);
        Robolectric.buildActivity(WiFiSetActivity.class, new Intent().putExtra("setWiFi", extras)).setup();
        // The test waits for the cloud record's wifi_name to become Office, then checks that the
        // device holds the same SSID.
        LockTestSupport.await(() -> "Office".equals(cloudLock.get("wifi_name")));
        assertEquals("Office", t.device.getWifiSsid());
    }
}
