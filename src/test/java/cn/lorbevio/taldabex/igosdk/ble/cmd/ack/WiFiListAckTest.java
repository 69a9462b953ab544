/*
 * Checks that WiFiListAck parses the lock's text list of networks, one row per \n\r-separated line
 * after a count and a header.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import static org.junit.Assert.assertEquals;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The lock's list of the Wi-Fi networks it sees. */
@RunWith(RobolectricTestRunner.class)
public class WiFiListAckTest {

    @Test
    public void networkWithoutIntensityLeavesTheOthersListed() {
        // The Guest row has only three fields and lacks intensity; it is dropped, while Home and
        // Office keep their order even though the count says three.
        String text = "003\n\rssid,mac,encryption,intensity\n\rHome,AA:BB:CC:DD:EE:01,WPA2,80"
                + "\n\rGuest,AA:BB:CC:DD:EE:03,OPEN\n\rOffice,AA:BB:CC:DD:EE:02,WPA2,60\n\r";
        WiFiListAck ack = new WiFiListAck(new BleCmdAck(0x2010, 0, text.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, ack.getWifiInfos().size());
        assertEquals("Home", ack.getWifiInfos().get(0).getSsid());
        assertEquals("Office", ack.getWifiInfos().get(1).getSsid());
    }
}
