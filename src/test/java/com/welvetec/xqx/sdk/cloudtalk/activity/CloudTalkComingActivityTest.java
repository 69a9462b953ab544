/*
 * Tests CloudTalkComingActivity against a DoorPanel that dials the signed-in user. Each test rings
 * the phone, builds the activity from the intent the call started, and uses the right button:
 * first to answer, then to open the door. The left button hangs up. The tests watch the door
 * panel's talking and removedReason fields, and the server's REMOTE_UNLOCK posts.
 */
package com.welvetec.xqx.sdk.cloudtalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.juphoon.cloud.JCCall;
import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.DoorPanel;
import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.server.XqxServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudTalkComingActivityTest {
    /**
     * Kept in a field so tearDown can log out whichever panel the test created.
     */
    private DoorPanel door;

    @After
    public void tearDown() throws Exception {
        if (door != null) {
            // Logging the panel out after each test keeps it from calling into, or staying in a
            // call during, the next test.
            door.logout();
        }
    }

    /**
     * Returns an activity that is already answered, so the next click on the right button opens
     * the door instead of answering.
     */
    private CloudTalkComingActivity ringAndAnswer(String gateUser) throws Exception {
        CloudRig.signIn();
        door = new DoorPanel(gateUser);
        door.call.call("QdUser-" + CloudRig.USER, false, "{\"nick_name\":\"Gate\"}");
        // 1.5 s of idling lets the call reach the phone and start the activity whose intent is
        // read below.
        CloudRig.idleFor(1500);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CloudTalkComingActivity activity = Robolectric.buildActivity(CloudTalkComingActivity.class, intent).setup().get();
        activity.findViewById(R.id.qctalk_call_coming_ctrl_item_right_btn).performClick();
        // The call counts as answered only once the door panel reports talking; the short idle
        // after that lets the screen switch the button to its open-door role.
        CloudRig.await(() -> door.talking);
        CloudRig.idleFor(10);
        return activity;
    }

    private String unlockState(CloudTalkComingActivity activity) {
        return ((TextView) activity.findViewById(R.id.unlock_state_text)).getText().toString();
    }

    /** During the call the door is opened through the server, which knows the gate. */
    @Test
    public void doorOpensFromTheCall() throws Exception {
        XqxServer server = CloudRig.server();
        server.addGate("g7");
        CloudTalkComingActivity activity = ringAndAnswer("Gate-g7");

        activity.findViewById(R.id.qctalk_call_coming_ctrl_item_right_btn).performClick();
        CloudRig.await(() -> activity.getString(R.string.open_lock_success).equals(unlockState(activity)));

        // The last REMOTE_UNLOCK post is read, since the server may hold earlier ones.
        assertEquals("g7", server.posted(XqxServer.REMOTE_UNLOCK).get(server.posted(XqxServer.REMOTE_UNLOCK).size() - 1)
                .get("gate_id").getAsString());
    }

    /** A gate the server does not know refuses, and the screen says why. */
    @Test
    public void unknownGateReportsFailure() throws Exception {
        // g404 is never added with addGate, so the unlock is refused.
        CloudTalkComingActivity activity = ringAndAnswer("Gate-g404");

        activity.findViewById(R.id.qctalk_call_coming_ctrl_item_right_btn).performClick();
        CloudRig.await(() -> unlockState(activity).startsWith(activity.getString(R.string.open_lock_failure)));

        // The failure text includes the gate id, so the message says which gate refused.
        assertTrue(unlockState(activity).contains("g404"));
    }

    /** A call from the door rings on the phone, which answers (接听, then 开门) and then hangs up. */
    @Test
    public void incomingCallRingsIsAnsweredAndHungUp() throws Exception {
        CloudRig.signIn();
        door = new DoorPanel("Gate-g1");
        // nick_name in the call data is what the screen shows as the device name.
        door.call.call("QdUser-" + CloudRig.USER, false, "{\"community_name\":\"Garden\",\"nick_name\":\"Gate 1\"}");
        CloudRig.idleFor(1500);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(CloudTalkComingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CloudTalkComingActivity> controller =
                Robolectric.buildActivity(CloudTalkComingActivity.class, intent).setup();
        CloudTalkComingActivity activity = controller.get();
        assertEquals("Gate 1", ((TextView) activity.findViewById(R.id.qctalk_call_coming_device_name)).getText().toString());
        // ringing, the answer button reads 接听 under it; answered, it reads 开门
        assertEquals("接听", ((TextView) activity.findViewById(R.id.qctalk_call_coming_ctrl_item_right_text)).getText().toString());

        activity.findViewById(R.id.qctalk_call_coming_ctrl_item_right_btn).performClick();
        CloudRig.await(() -> door.talking);
        CloudRig.idleFor(10);
        assertEquals(activity.getString(R.string.open_lock),
                ((TextView) activity.findViewById(R.id.qctalk_call_coming_ctrl_item_right_text)).getText().toString());

        activity.findViewById(R.id.qctalk_call_coming_ctrl_item_left_btn).performClick();
        CloudRig.await(() -> door.removedReason != null);
        // removedReason is boxed, so it is cast for the int comparison with REASON_NONE.
        assertEquals(JCCall.REASON_NONE, (int) door.removedReason);
        assertTrue(activity.isFinishing());
    }
}
