// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

public class JCMessageChannel {
    private final JCClient client;
    private final JCMessageChannelCallback callback;

    private JCMessageChannel(JCClient client, JCMessageChannelCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public static JCMessageChannel create(JCClient client, JCMessageChannelCallback callback) {
        JCMessageChannel channel = new JCMessageChannel(client, callback);
        client.messageChannel = channel;
        return channel;
    }

    /** Sends a one-to-one message. Fails when not logged in; a peer that is offline never gets it. */
    public boolean sendMessage(String messageType, String text, String toUserId) {
        if (client.getState() != JCClient.STATE_LOGINED || toUserId == null) {
            return false;
        }
        final JCMessageChannelItem sent = item(toUserId, messageType, text);
        final JCClient peer = Switchboard.find(toUserId);
        final JCMessageChannelItem received = item(client.getUserId(), messageType, text);
        Switchboard.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessageSendUpdate(sent);
                if (peer != null && peer.messageChannel != null) {
                    peer.messageChannel.callback.onMessageRecv(received);
                }
            }
        });
        return true;
    }

    private static JCMessageChannelItem item(String userId, String messageType, String text) {
        JCMessageChannelItem item = new JCMessageChannelItem();
        item.type = JCMessageChannelItem.TYPE_1TO1;
        item.userId = userId;
        item.messageType = messageType;
        item.text = text;
        item.time = System.currentTimeMillis();
        return item;
    }
}
