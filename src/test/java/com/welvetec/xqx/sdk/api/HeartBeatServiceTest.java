/*
 * Tests HeartBeatService by counting the heartbeat posts recorded by the server that CloudRig
 * returns, with the minute passed through CloudRig.idleFor instead of real waiting. Counts are
 * taken against a baseline, so earlier posts to the same server do not affect the result.
 */
package com.welvetec.xqx.sdk.api;

import static org.junit.Assert.assertEquals;

import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.server.XqxServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatServiceTest {

    /** The service reports at once, then once a minute; a second start does not double the loop. */
    @Test
    public void reportsHeartbeatEveryMinute() throws Exception {
        XqxServer server = CloudRig.server();
        // Baseline read before the service exists, so every later check adds to whatever the
        // server already holds.
        int before = server.posted(XqxServer.HEARTBEAT).size();
        ServiceController<HeartBeatService> service = Robolectric.buildService(HeartBeatService.class).create();

        // Two start commands on one created service: each start reports once at once (before + 2),
        // while the repeating loop should run only once.
        service.startCommand(0, 1);
        service.startCommand(0, 2);
        CloudRig.await(() -> server.posted(XqxServer.HEARTBEAT).size() == before + 2);
        // Worked count with before = 5: the two starts give 7, one minute gives 8, and a doubled
        // loop would give 9.
        CloudRig.idleFor(60 * 1000);
        CloudRig.await(() -> server.posted(XqxServer.HEARTBEAT).size() >= before + 3);
        // The real-time pause and short idle give any extra loop time to post before the exact
        // count below.
        Thread.sleep(200);
        CloudRig.idleFor(10);

        assertEquals(before + 3, server.posted(XqxServer.HEARTBEAT).size());
    }
}
