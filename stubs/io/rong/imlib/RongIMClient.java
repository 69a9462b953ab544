// Stand-in for the RongCloud IM client (io.rong.imlib; the SDK is served by no registry). It keeps
// the connection state in process: connect succeeds for any token, a sent message goes as its
// encoded bytes to the peer registered for the target (a stand-in device), and bytes a peer sends
// back are decoded into the registered message type and handed to the receive listener.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.MessageContent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongIMClient {

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(int code);
    }

    public interface OnReceiveMessageListener {
        void onReceived(String senderId, MessageContent content);
    }

    /** The other end of a conversation: a stand-in device. */
    public interface Peer {
        void onMessage(String fromUserId, byte[] encoded);
    }

    private static final Map<String, Peer> peers = new ConcurrentHashMap<>();
    private static volatile Class<? extends MessageContent> messageType;
    private static volatile OnReceiveMessageListener listener;
    private static volatile String connectedUser;

    public static void init(Context context) {
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageType = type;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener l) {
        listener = l;
    }

    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onError(31004);
            return;
        }
        connectedUser = token;
        callback.onSuccess(token);
    }

    public static void disconnect() {
        connectedUser = null;
    }

    /** Sends content to targetId; false when not connected or nobody is there. */
    public static boolean sendMessage(String targetId, MessageContent content) {
        Peer peer = targetId == null ? null : peers.get(targetId);
        if (peer == null) {
            return false;
        }
        peer.onMessage(connectedUser, content.encode());
        return true;
    }

    public static void setPeer(String userId, Peer peer) {
        if (peer == null) {
            peers.remove(userId);
        } else {
            peers.put(userId, peer);
        }
    }

    /** A message from senderId arrives, as the bytes it sent. */
    public static void deliver(String senderId, byte[] encoded) {
        OnReceiveMessageListener l = listener;
        Class<? extends MessageContent> type = messageType;
        if (l == null || type == null) {
            return;
        }
        try {
            l.onReceived(senderId, type.getConstructor(byte[].class).newInstance((Object) encoded));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
