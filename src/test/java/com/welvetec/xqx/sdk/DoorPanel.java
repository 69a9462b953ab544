/*
 * Plays the far end of a call. The constructor creates a client, a call and a message channel,
 * each with this object as its callback, then logs in and waits in CloudRig.await until onLogin
 * sets loggedIn. The callbacks write into public fields that tests poll: login state, the reason
 * the last call item was removed, whether a call is talking, and the messages received. autoAnswer
 * makes it answer incoming calls.
 */
package com.welvetec.xqx.sdk;

import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.JCCallCallback;
import com.juphoon.cloud.JCCallItem;
import com.juphoon.cloud.JCClient;
import com.juphoon.cloud.JCClientCallback;
import com.juphoon.cloud.JCMessageChannel;
import com.juphoon.cloud.JCMessageChannelCallback;
import com.juphoon.cloud.JCMessageChannelItem;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the other party of a call (a door panel or a pad), on the calling engine stand-in. */
public class DoorPanel implements JCClientCallback, JCCallCallback, JCMessageChannelCallback {
    public final JCClient client;
    public final JCCall call;
    public final JCMessageChannel channel;
    public final List<JCMessageChannelItem> received = new ArrayList<>();
    /**
     * These fields are written by the engine callbacks and read by tests through await.
     */
    public boolean loggedIn;
    public Integer removedReason;
    public boolean talking;
    public boolean autoAnswer;

    public DoorPanel(String userId) throws Exception {
        // JCCall.create and JCMessageChannel.create both take the client, so the client must be
        // built first.
        client = JCClient.create(RuntimeEnvironment.getApplication(), "api", this);
        call = JCCall.create(client, null, this);
        channel = JCMessageChannel.create(client, this);
        // A failed login calls onLogin with false, which leaves loggedIn false, so the await below
        // never succeeds.
        client.login(userId, "secret");
        CloudRig.await(() -> loggedIn);
    }

    @Override
    public void onLogin(boolean result, int reason) {
        loggedIn = result;
    }

    @Override
    public void onLogout(int reason) {
        loggedIn = false;
    }

    @Override
    public void onClientStateChange(int state, int oldState) {
    }

    @Override
    public void onCallItemAdd(JCCallItem item) {
        if (autoAnswer && item.getDirection() == JCCallItem.DIRECTION_IN) {
            // Answers with the item's own video flag, so a video call is answered as video and a
            // voice call as voice.
            call.answer(item, item.getVideo());
        }
    }

    @Override
    public void onCallItemRemove(JCCallItem item, int reason, String description) {
        // Stays null until a call item is removed, and then holds the reason for the most recent
        // removal.
        removedReason = reason;
        talking = false;
    }

    @Override
    public void onCallItemUpdate(JCCallItem item, JCCallItem.ChangeParam changeParam) {
        // True only while the item is TALKING; any other update sets it back to false.
        talking = item.getState() == JCCallItem.STATE_TALKING;
    }

    @Override
    public void onMessageReceive(String type, String content, JCCallItem item) {
    }

    @Override
    public void onMessageSendUpdate(JCMessageChannelItem item) {
    }

    @Override
    public void onMessageRecv(JCMessageChannelItem item) {
        received.add(item);
    }

    /**
     * Returns only once onLogout has cleared loggedIn.
     */
    public void logout() throws Exception {
        client.logout();
        CloudRig.await(() -> !loggedIn);
    }
}
