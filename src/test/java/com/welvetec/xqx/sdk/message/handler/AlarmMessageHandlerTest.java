/*
 * Feeds two pushed messages through AlarmMessageHandler.parse, a disarm made by the signed-in user
 * and a smoke alarm, both on gateway gw1. Exactly one notification must result, with the alarm's
 * text, and firing its PendingIntent must start HistoryActivity with the gateway's id. The gateway
 * is loaded first through CloudRig so the device in both messages belongs to a known house.
 */
package com.welvetec.xqx.sdk.message.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.cloudalarm.activity.HistoryActivity;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.message.Message2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmMessageHandlerTest {

    /** A pushed alarm becomes a notification whose tap opens the history of its gateway. */
    @Test
    public void pushedAlarmNotifiesAndTapOpensHistory() throws Exception {
        CloudRig.loadHouses("[{\"id\":\"h1\",\"aptm_name\":\"1-101\"}]",
                "[{\"id\":\"gw1\",\"aptm_id\":\"h1\",\"heartbeat\":{\"status\":\"up\"},\"net\":\"wifi\",\"alarm_areas\":[]}]");
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One timestamp serves as updated_at for both messages.
        long now = System.currentTimeMillis();
        // the user's own disarming comes back as a push too: it is dropped
        new AlarmMessageHandler().parse(app, "Disarmed", Message2.MessageType.TYPE_BCF,
                "{\"msg_type\":2,\"msg_data\":{\"device\":\"gw1\",\"updated_at\":" + now + ",\"op_user_id_desc\":\"user:"
                        + User2.getIns().getId() + "\"}}");
        // msg_type 1 and TYPE_ALARM, the case that must notify.
        new AlarmMessageHandler().parse(app, "Smoke in the kitchen", Message2.MessageType.TYPE_ALARM,
                "{\"msg_type\":1,\"msg_data\":{\"device\":\"gw1\",\"updated_at\":" + now + "}}");

        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // A count of one proves the user's own disarm made no notification.
        assertEquals(1, shown.size());
        assertEquals("Smoke in the kitchen", shadowOf(shown.get(0)).getContentText().toString());
        // Sending the content intent is what a tap does; Robolectric records the started activity
        // on the application.
        shown.get(0).contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("gw1", tapped.getStringExtra("alarmGw_id"));
        // Running setup on the tapped intent fails the test if HistoryActivity cannot start with
        // those extras.
        Robolectric.buildActivity(HistoryActivity.class, tapped).setup();
    }
}
