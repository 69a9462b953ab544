/*
 * Drives CallManager through live call traffic with DoorPanel peers signed in through CloudRig.
 * The shared listener records whether an incoming call was announced, and the end status and
 * record passed to onCallEnded. Each test signs in, creates panels through panel, registers the
 * listener for one peer name and starts a call from either side. It waits with CloudRig.idleFor or
 * CloudRig.await before asserting. CallManager is a singleton, so tearDown hangs up any call left
 * over before the panels log out.
 */
package com.taldabex.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.DoorPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How CallCenter turns the engine's call events into end statuses and records. */
@RunWith(RobolectricTestRunner.class)
public class CallCenterTest {
    private final List<DoorPanel> panels = new ArrayList<>();
    /**
     * Set only by onCallEnded: tests that expect no end leave it null, and the others wait until
     * it is non-null. JUnit makes a fresh instance per test, so these fields start unset.
     */
    private CallTermStatus ended;
    private CallRecordBean record;
    private boolean announced;

    private final CallStateListener listener = new CallListenerAdapter() {
        @Override
        public void onIncomingCall(CallItem callItem, boolean ifResumeCount) {
            announced = true;
        }

        @Override
        public void onCallEnded(CallItem callItem, CallTermStatus termStatus, CallRecordBean callRecord) {
            ended = termStatus;
            record = callRecord;
        }
    };

    /**
     * Keeps every panel created, so tearDown can log each one out even when a test fails midway.
     */
    private DoorPanel panel(String id) throws Exception {
        DoorPanel p = new DoorPanel(id);
        panels.add(p);
        return p;
    }

    @After
    public void tearDown() throws Exception {
        // Runs before the panels log out, then gives the engine a short idle to process the
        // hang-up.
        CallManager.getInstance().hangUp(null, listener);
        CloudRig.idleFor(10);
        for (DoorPanel p : panels) {
            p.logout();
        }
    }

    @Test
    public void callerCancelAfterRingingIsMissed() throws Exception {
        CloudRig.signIn();
        DoorPanel door = panel("Gate-c1");
        CallManager.getInstance().registerCallbackForUser("Gate-c1", listener);
        // The true flag here ends up as VIDEO in the record below, while the false flag in
        // answeredCallRecordsTalkAndDuration ends up as AUDIO.
        door.call.call("QdUser-" + CloudRig.USER, true, "{}");
        // After an idle of 1500 the call has been announced; compare the 100 of the next test,
        // where it has not.
        CloudRig.idleFor(1500);
        assertTrue(announced);

        // The caller ends the call after it was announced but not answered, which the manager
        // records as MISS on an incoming, unreceived call.
        door.call.term(door.call.getActiveCallItem(), 6, "cancel");
        CloudRig.await(() -> ended != null);

        assertEquals(CallTermStatus.MISS, ended);
        assertEquals(CallDirection.IN, record.getCall_direction());
        assertEquals(CallMediaType.VIDEO, record.getMedia_type());
        assertFalse(record.is_received());
    }

    @Test
    public void callerCancelWithinTheAnnounceDelayIsDropped() throws Exception {
        CloudRig.signIn();
        DoorPanel door = panel("Gate-c2");
        CallManager.getInstance().registerCallbackForUser("Gate-c2", listener);
        door.call.call("QdUser-" + CloudRig.USER, false, "{}");
        // Cancelled only 100 into the call, before it is announced, so the listener sees neither
        // an announcement nor an end; the idle of 2000 gives late events time to show up.
        CloudRig.idleFor(100);

        door.call.term(door.call.getActiveCallItem(), 6, "cancel");
        CloudRig.idleFor(2000);

        assertFalse(announced);
        assertNull(ended);
    }

    @Test
    public void calledPadInAnotherCallIsBusy() throws Exception {
        CloudRig.signIn();
        DoorPanel pad = panel("Pad-c3");
        DoorPanel other = panel("Gate-c4");
        // The pad answers by itself, so its call with Gate-c4 is in progress before ours is
        // placed.
        pad.autoAnswer = true;
        other.call.call("Pad-c3", false, "{}");
        CloudRig.await(() -> pad.talking);
        CallManager.getInstance().registerCallbackForUser("Pad-c3", listener);

        // makeCall still returns true; the busy answer comes later, as the end status OUT_BUSY on
        // an outgoing record.
        assertTrue(CallManager.getInstance().makeCall(new CallParams("Pad-c3", false, "me", null, null), null));
        CloudRig.await(() -> ended != null);

        assertEquals(CallTermStatus.OUT_BUSY, ended);
        assertEquals(CallDirection.OUT, record.getCall_direction());
    }

    @Test
    public void unansweredOutgoingCallTimesOutAsOtherMiss() throws Exception {
        CloudRig.signIn();
        panel("Pad-c5");
        CallManager.getInstance().registerCallbackForUser("Pad-c5", listener);

        CallManager.getInstance().makeCall(new CallParams("Pad-c5", false, "me", null, null), null);
        CloudRig.idleFor(100);
        // Nobody answers Pad-c5, and after this long idle the manager ends the call as
        // OUT_OTHER_MISS.
        CloudRig.idleFor(30 * 1000);
        CloudRig.await(() -> ended != null);

        assertEquals(CallTermStatus.OUT_OTHER_MISS, ended);
    }

    @Test
    public void answeredCallRecordsTalkAndDuration() throws Exception {
        CloudRig.signIn();
        DoorPanel pad = panel("Pad-c6");
        pad.autoAnswer = true;
        CallManager.getInstance().registerCallbackForUser("Pad-c6", listener);

        CallManager.getInstance().makeCall(new CallParams("Pad-c6", false, "me", null, null), null);
        CloudRig.await(() -> pad.talking);
        CloudRig.idleFor(10);
        // The answering pad hangs up after a short talk, so the end status is TALKING and the
        // record marks the call as received.
        pad.call.term(pad.call.getActiveCallItem(), 0, "bye");
        CloudRig.await(() -> ended != null);

        assertEquals(CallTermStatus.TALKING, ended);
        assertTrue(record.is_received());
        assertEquals(CallMediaType.AUDIO, record.getMedia_type());
    }
}
