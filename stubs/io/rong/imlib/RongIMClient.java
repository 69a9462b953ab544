// Stand-in for the RongCloud IM client (io.rong.imlib; the SDK is served by no registry). It keeps
// the connection state and the conversations in process: connect succeeds for any token that is
// not empty, as the user the token names before its '@' (the whole token when it has none; the
// app's server stand-in issues "<memberId>@<secret>"), a sent message is kept in its conversation and goes as its encoded bytes to the peer
// registered for the target (a stand-in device), and bytes a peer sends back are decoded into the
// registered message type, kept, and handed to the receive listener; so is a message sent to the
// member in a private or group conversation, kept as unread.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongIMClient {

    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR(31004), RC_NET_UNAVAILABLE(30002), UNKNOWN(-1);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Told the connect's outcome: the user id, a refused token, or another error. */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public void onTokenIncorrect() {
            onError(ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
        }

        public void onError(ErrorCode errorCode) {
            onError(errorCode.getValue());
        }

        public void onError(int code) {
        }
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        default boolean onReceived(Message message, int left) {
            onReceived(message.getSenderUserId(), message.getContent());
            return false;
        }

        default void onReceived(String senderId, MessageContent content) {
        }
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    /** The other end of a conversation: a stand-in device. */
    public interface Peer {
        void onMessage(String fromUserId, byte[] encoded);
    }

    /**
     * Everything lives in these in-process maps, keyed "type name:targetId" by key(). Nothing is
     * stored on disk or sent to a server, so a restart loses every conversation, unlike the SDK,
     * which keeps messages in a local database.
     */
    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Peer> peers = new ConcurrentHashMap<>();
    private static final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
    private static final Map<String, List<Message>> messages = new ConcurrentHashMap<>();
    /**
     * This holds only the last type registered. The SDK keeps each registered type and decodes an
     * incoming message by its tag.
     */
    private static volatile Class<? extends MessageContent> messageType;
    private static volatile OnReceiveMessageListener listener;
    private static volatile ConnectionStatusListener statusListener;
    private static volatile String connectedUser;
    private static int lastMessageId;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void init(Context context) {
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageType = type;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener l) {
        listener = l;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener l) {
        statusListener = l;
    }

    public static void connect(String token, ConnectCallback callback) {
        // The callbacks and the CONNECTED status run synchronously on the caller's thread before
        // connect returns. The SDK checks the token with its server and answers later.
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        connectedUser = token.contains("@") ? token.substring(0, token.indexOf('@')) : token;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        callback.onSuccess(connectedUser);
    }

    public static void disconnect() {
        connectedUser = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
    }

    public static String getCurrentUserId() {
        return connectedUser;
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener l = statusListener;
        if (l != null) {
            l.onChanged(status);
        }
    }

    /** Sends content to targetId; false when not connected or nobody is there. */
    public static boolean sendMessage(String targetId, MessageContent content) {
        Peer peer = targetId == null ? null : peers.get(targetId);
        if (peer == null) {
            return false;
        }
        keep(Conversation.ConversationType.PRIVATE, targetId, connectedUser, content, false);
        peer.onMessage(connectedUser, content.encode());
        return true;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // No peer hears this send, and pushContent and pushData go unused. The callbacks fire
        // before the method returns, and onError with RC_NET_UNAVAILABLE fires only when no user
        // is connected.
        Message message = keep(type, targetId, connectedUser, content, false);
        if (callback != null) {
            callback.onAttached(message);
            if (message.getSentStatus() == Message.SentStatus.SENT) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            }
        }
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback sendCallback,
                            ResultCallback<Message> resultCallback) {
        Message message = keep(type, targetId, connectedUser, content, false);
        boolean sent = message.getSentStatus() == Message.SentStatus.SENT;
        if (sendCallback != null) {
            if (sent) {
                sendCallback.onSuccess(message.getMessageId());
            } else {
                sendCallback.onError(message.getMessageId(), ErrorCode.RC_NET_UNAVAILABLE);
            }
        }
        if (resultCallback != null) {
            if (sent) {
                resultCallback.onSuccess(message);
            } else {
                resultCallback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
        }
    }

    /** Keeps a message in its conversation; one sent while not connected is kept as failed. */
    private static synchronized Message keep(Conversation.ConversationType type, String targetId, String senderId,
                                             MessageContent content, boolean received) {
        Message message = new Message();
        message.setMessageId(++lastMessageId);
        message.setConversationType(type);
        message.setTargetId(targetId);
        message.setSenderUserId(senderId);
        message.setContent(content);
        message.setSentTime(System.currentTimeMillis());
        message.setReceivedTime(message.getSentTime());
        // A message sent while disconnected is still kept, marked FAILED. Received ones are always
        // SENT.
        message.setSentStatus(received || connectedUser != null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        String key = key(type, targetId);
        List<Message> list = messages.get(key);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<Message>());
            messages.put(key, list);
        }
        list.add(message);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversations.put(key, conversation);
        }
        conversation.setLatestMessage(message);
        if (received) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        return message;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    /** The conversation's latest messages (at most count), the latest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        List<Message> latest = new ArrayList<>();
        List<Message> list = messages.get(key(type, targetId));
        if (list != null) {
            synchronized (list) {
                for (int i = list.size() - 1; i >= 0 && latest.size() < count; i--) {
                    latest.add(list.get(i));
                }
            }
        }
        callback.onSuccess(latest);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        callback.onSuccess(conversations.get(key(type, targetId)));
    }

    /** The conversations held, those set on top first, then the latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            // Conversations made only by setConversationToTop or
            // setConversationNotificationStatus, or emptied by clearMessages, have no latest
            // message and are left out.
            if (conversation.getLatestMessage() == null) {
                continue;
            }
            boolean wanted = types.length == 0;
            for (Conversation.ConversationType type : types) {
                wanted |= type == conversation.getConversationType();
            }
            if (wanted) {
                list.add(conversation);
            }
        }
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(b.getSentTime(), a.getSentTime()));
        callback.onSuccess(list);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = conversations.get(key(type, targetId));
        callback.onSuccess(conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY
                : conversation.getNotificationStatus());
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        conversation(type, targetId).setNotificationStatus(status);
        callback.onSuccess(status);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
                                     ResultCallback<Boolean> callback) {
        conversation(type, targetId).setTop(top);
        callback.onSuccess(true);
    }

    private static Conversation conversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
        return true;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        callback.onSuccess(clearMessagesUnreadStatus(type, targetId));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        messages.remove(key(type, targetId));
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setLatestMessage(null);
            conversation.setUnreadMessageCount(0);
        }
        callback.onSuccess(true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        // Only the conversation goes. Its messages stay in the messages map, so getLatestMessages
        // still returns them and keep() recreates the conversation on the next message.
        boolean removed = conversations.remove(key(type, targetId)) != null;
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    public static void setPeer(String userId, Peer peer) {
        if (peer == null) {
            peers.remove(userId);
        } else {
            peers.put(userId, peer);
        }
    }

    /** A message that senderId sent in a conversation arrives: kept as unread, then handed to the receive listener. */
    public static void deliver(Conversation.ConversationType type, String targetId, String senderId, MessageContent content) {
        Message message = keep(type, targetId, senderId, content, true);
        OnReceiveMessageListener l = listener;
        if (l != null) {
            // left is always 0 here, since each message arrives on its own.
            l.onReceived(message, 0);
        }
    }

    /** A message from senderId arrives, as the bytes it sent. */
    public static void deliver(String senderId, byte[] encoded) {
        OnReceiveMessageListener l = listener;
        Class<? extends MessageContent> type = messageType;
        // Bytes that arrive with no listener or no registered type are dropped without being kept.
        if (l == null || type == null) {
            return;
        }
        MessageContent content;
        try {
            // Decoding uses the byte[] constructor that SDK message types provide. A type without
            // one makes this throw IllegalStateException on the thread calling deliver.
            content = type.getConstructor(byte[].class).newInstance((Object) encoded);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        l.onReceived(keep(Conversation.ConversationType.PRIVATE, senderId, senderId, content, true), 0);
    }
}
