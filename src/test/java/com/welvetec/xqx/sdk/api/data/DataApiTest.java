/*
 * Tests DataApi: signing in through CloudRig, and connecting with both cloud services switched
 * off. Each check compares the server's TOKEN post count with a baseline taken just before the
 * action.
 */
package com.welvetec.xqx.sdk.api.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taldabex.call.CallManager;
import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.api.HeartBeatService;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.server.XqxServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataApiTest {

    @Test
    public void signInLogsInToTheCallServiceAndStartsHeartbeat() throws Exception {
        XqxServer server = CloudRig.server();
        // Signing out first makes the sign-in below a fresh one that posts a token, which the
        // tokens + 1 check counts.
        CloudRig.signOut();
        int tokens = server.posted(XqxServer.TOKEN).size();
        CloudRig.signIn();

        // The call client's user id is the signed-in user's id with the "QdUser-" prefix;
        // CloudTalkComingActivityTest dials the same form.
        assertEquals("QdUser-" + CloudRig.USER, CallManager.getInstance().getClient().getUserId());
        assertEquals(CloudRig.USER, User2.getIns().getId());
        assertEquals(tokens + 1, server.posted(XqxServer.TOKEN).size());
        // getNextStartedService hands back the oldest started-service intent not yet read, so the
        // sign-in must have started HeartBeatService before any other service still unread.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HeartBeatService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void bothServicesOffConnectsNothing() throws Exception {
        XqxServer server = CloudRig.server();
        int tokens = server.posted(XqxServer.TOKEN).size();
        DataApi.getInstance().setCloudAlarmEnabled(false);
        DataApi.getInstance().setCloudTalkEnabled(false);

        DataApi.getInstance().connect("u2", "home", null, true);

        assertEquals(tokens, server.posted(XqxServer.TOKEN).size());
        assertFalse(DataApi.getInstance().isCloudTalkEnabled());
    }
}
