// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class JCCall {
    public static final int REASON_NONE = 0;
    public static final int REASON_NOT_LOGIN = 1;
    public static final int REASON_CALL_FUNCTION_ERROR = 2;
    public static final int REASON_TIMEOUT = 3;
    public static final int REASON_NETWORK = 4;
    public static final int REASON_CALL_OVER_LIMIT = 5;
    public static final int REASON_TERM_BY_SELF = 6;
    public static final int REASON_ANSWER_FAIL = 7;
    public static final int REASON_BUSY = 8;
    public static final int REASON_DECLINE = 9;
    public static final int REASON_USER_OFFLINE = 10;
    public static final int REASON_NOT_FOUND = 11;

    private final JCClient client;
    private final JCCallCallback callback;
    private final List<JCCallItem> items = new ArrayList<>();

    private JCCall(JCClient client, JCCallCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public static JCCall create(JCClient client, JCMediaDevice mediaDevice, JCCallCallback callback) {
        JCCall call = new JCCall(client, callback);
        client.call = call;
        return call;
    }

    /**
     * Places a call. The peer must be logged in in this process and free: otherwise the call is
     * added and then removed with REASON_USER_OFFLINE or REASON_BUSY.
     */
    public boolean call(String userId, boolean video, String extraParam) {
        if (client.getState() != JCClient.STATE_LOGINED || userId == null || !items.isEmpty()) {
            return false;
        }
        final JCCallItem out = newItem(userId, JCCallItem.DIRECTION_OUT, video, extraParam);
        out.serverCallId = UUID.randomUUID().toString();
        items.add(out);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCallItemAdd(out);
            }
        });
        JCClient peerClient = Switchboard.find(userId);
        if (peerClient == null || peerClient.call == null || peerClient == client) {
            remove(out, REASON_USER_OFFLINE, "user offline");
            return true;
        }
        if (!peerClient.call.items.isEmpty()) {
            remove(out, REASON_BUSY, "busy");
            return true;
        }
        JCCallItem in = peerClient.call.newItem(client.getUserId(), JCCallItem.DIRECTION_IN, video, extraParam);
        in.serverCallId = out.serverCallId;
        in.uploadVideoStreamOther = video;
        out.peer = in;
        in.peer = out;
        peerClient.call.incoming(in);
        update(out, JCCallItem.STATE_PENDING);
        return true;
    }

    private JCCallItem newItem(String userId, int direction, boolean video, String extraParam) {
        JCCallItem item = new JCCallItem();
        item.owner = this;
        item.userId = userId;
        item.displayName = userId;
        item.direction = direction;
        item.video = video;
        item.uploadVideoStreamSelf = video && direction == JCCallItem.DIRECTION_OUT;
        item.extraParam = extraParam;
        item.active = true;
        item.beginTime = System.currentTimeMillis() / 1000;
        item.renderId = UUID.randomUUID().toString();
        return item;
    }

    private void incoming(final JCCallItem in) {
        items.add(in);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCallItemAdd(in);
            }
        });
    }

    /** Answers an incoming call; both sides then talk. */
    public boolean answer(JCCallItem item, boolean video) {
        if (item == null || !items.contains(item) || item.direction != JCCallItem.DIRECTION_IN
                || item.state >= JCCallItem.STATE_TALKING || item.peer == null) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        item.video = item.video && video;
        item.uploadVideoStreamSelf = item.video;
        item.peer.uploadVideoStreamOther = item.video;
        item.talkingBeginTime = now;
        item.peer.talkingBeginTime = now;
        update(item, JCCallItem.STATE_TALKING);
        item.peer.owner.update(item.peer, JCCallItem.STATE_TALKING);
        return true;
    }

    /** Ends a call on both sides. A caller's cancel reaches the callee as a missed call. */
    public boolean term(JCCallItem item, int reason, String description) {
        if (item == null || !items.contains(item)) {
            return false;
        }
        JCCallItem peer = item.peer;
        remove(item, reason, description);
        if (peer != null && peer.owner.items.contains(peer)) {
            int peerReason = reason;
            if (item.state < JCCallItem.STATE_TALKING && item.direction == JCCallItem.DIRECTION_OUT) {
                peerReason = REASON_TIMEOUT;
            }
            peer.owner.remove(peer, peerReason, description);
        }
        return true;
    }

    public boolean mute(JCCallItem item) {
        if (item == null || !items.contains(item)) {
            return false;
        }
        item.mute = !item.mute;
        update(item, item.state);
        return true;
    }

    /** Sends an in-call message to the other side, which gets onMessageReceive. */
    public boolean sendMessage(JCCallItem item, final String type, final String content) {
        if (item == null || item.peer == null || !items.contains(item)) {
            return false;
        }
        final JCCallItem peer = item.peer;
        post(new Runnable() {
            @Override
            public void run() {
                if (peer.owner.items.contains(peer)) {
                    peer.owner.callback.onMessageReceive(type, content, peer);
                }
            }
        });
        return true;
    }

    public List<JCCallItem> getCallItems() {
        return new ArrayList<>(items);
    }

    public JCCallItem getActiveCallItem() {
        for (JCCallItem item : items) {
            if (item.active) {
                return item;
            }
        }
        return null;
    }

    private void update(final JCCallItem item, int state) {
        item.state = state;
        final JCCallItem.ChangeParam param = new JCCallItem.ChangeParam();
        param.state = true;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCallItemUpdate(item, param);
            }
        });
    }

    private void remove(final JCCallItem item, final int reason, final String description) {
        items.remove(item);
        item.active = false;
        item.reason = reason;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCallItemRemove(item, reason, description);
            }
        });
    }

    private static void post(Runnable r) {
        Switchboard.post(r);
    }
}
