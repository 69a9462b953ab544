/*
 * Exercises a cloud-talk door call and CommonExplicitReceiver under Robolectric. The first test
 * scripts the door through RongIMClient. setPeer installs a handler that records the callStatus of
 * every message the app sends to door-1 and answers an unlock with CALL_UNLOCK_OK, while deliver
 * pushes door messages into the app. A ring starts TalkActivity, answering joins the RCRTCEngine
 * room, unlocking draws the door's reply, and the door leaving the room finishes the screen. The
 * second test checks that the receiver filters by action, survives a double register and stops
 * after unregistering.
 */
package com.taldabex.faceaccess.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taldabex.faceaccess.talk.common.TalkServiceEnum;
import com.taldabex.faceaccess.talk.receiver.CommonExplicitReceiver;
import com.taldabex.faceaccess.talk.sdk.CloudTalkManager;
import com.taldabex.faceaccess.talk.service.rongcloud.RongCloudTalkService;
import com.taldabex.faceaccess.talk.ui.TalkActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rtc.api.RCRTCEngine;
import io.rong.imlib.RongIMClient;

/**
 * A door's call over cloud talk: it rings the talk screen, answering joins the talk room,
 * unlocking asks the door, and the door leaving ends the call. Also the receiver the talk code
 * registers for its actions.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkTest {

    @Test
    public void doorCallIsAnsweredUnlockedAndEndedByTheDoor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            CloudTalkManager.getInstance().init(app, TalkServiceEnum.QC603);
        } catch (Throwable nativeCryptAbsent) {
            // the talk service is set up first; the native crypt library it then registers is not shipped
        }
        // Holds the statuses the app sends to the door, in send order; the end of the test checks
        // the first two.
        final List<Integer> toDoor = new ArrayList<>();
        // Connects as u-1 with empty callbacks; nothing in the test waits on either one.
        RongIMClient.connect("u-1", new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(int code) {
            }
        });
        // Answering from inside the handler makes the door confirm every unlock request it
        // receives.
        RongIMClient.setPeer("door-1", (from, bytes) -> {
            int status = json(bytes).optInt("callStatus");
            toDoor.add(status);
            if (status == RongCloudTalkService.CALL_UNLOCK) {
                RongIMClient.deliver("door-1", message(RongCloudTalkService.CALL_UNLOCK_OK, "room-7", "East Gate"));
            }
        });

        // The ring's intent is read from the application's shadow, because the app, not an
        // activity, starts TalkActivity.
        RongIMClient.deliver("door-1", message(RongCloudTalkService.CALL_RING, "room-7", "East Gate"));
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), ring.getComponent().getClassName());

        TalkActivity activity = Robolectric.buildActivity(TalkActivity.class, ring).setup().get();
        // The communityName of the ring, East Gate, is what the location view shows.
        assertEquals("East Gate", ((TextView) activity.findViewById(R.id.fac_locationView)).getText().toString());

        activity.findViewById(R.id.fac_answerView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answering joins the room named by meetRoomID in the ring, room-7, and hides the answer
        // button.
        assertEquals("room-7", RCRTCEngine.getInstance().getRoom().getRoomId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fac_answerView).getVisibility());

        activity.findViewById(R.id.fac_unlockView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast only appears after the door's CALL_UNLOCK_OK reply comes back through the peer
        // handler.
        assertEquals("开锁成功", ShadowToast.getTextOfLatestToast());

        // Simulates door-1 leaving the room; after idling, the screen must be finishing.
        RCRTCEngine.getInstance().getRoom().remoteUserLeft("door-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(2, (int) toDoor.get(0));
        assertEquals(4, (int) toDoor.get(1));
        // The peer handler is static state on RongIMClient, so it is cleared to keep it out of
        // later tests.
        RongIMClient.setPeer("door-1", null);
    }

    @Test
    public void receiverPassesItsActionsOnUntilUnregistered() {
        Context app = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<>();
        // The receiver is given only the action talk.a.
        CommonExplicitReceiver receiver = new CommonExplicitReceiver(app, new String[]{"talk.a"});
        receiver.setListener((context, action, bundle) -> got.add(action + ":" + bundle.getString("k")));
        receiver.register();
        // A second register must not double delivery: the final list holds a single talk.a:v.
        receiver.register();
        app.sendBroadcast(new Intent("talk.a").putExtra("k", "v"));
        // talk.b is not in the receiver's action list, so w is never passed on.
        app.sendBroadcast(new Intent("talk.b").putExtra("k", "w"));
        shadowOf(Looper.getMainLooper()).idle();
        receiver.unregister();
        app.sendBroadcast(new Intent("talk.a").putExtra("k", "x"));
        shadowOf(Looper.getMainLooper()).idle();
        // Only v arrives: w is filtered out and x is sent after unregister.
        assertEquals("[talk.a:v]", got.toString());
    }

    /**
     * Builds a door message as UTF-8 JSON bytes, for example
     * {"callStatus":...,"meetRoomID":"room-7","communityName":"East Gate"}. The checked encoding
     * exception is wrapped so lambdas can call it.
     */
    private static byte[] message(int status, String room, String place) {
        try {
            return new JSONObject().put("callStatus", status).put("meetRoomID", room).put("communityName", place)
                    .toString().getBytes("UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The reverse of message: decodes UTF-8 bytes into a JSONObject, rethrowing parse errors
     * unchecked.
     */
    private static JSONObject json(byte[] bytes) {
        try {
            return new JSONObject(new String(bytes, "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
