// Stand-in for the Udesk customer-service SDK (cn.udesk, served by no registry): keeps the account
// keys, the device's push id, the customers who entered a chat with their settings, and the
// messages agents sent to each customer; it opens no chat screen and reaches no Udesk server.
package cn.udesk;

import android.content.Context;

import cn.udesk.callback.IUdeskNewMessage;
import cn.udesk.config.UdeskConfig;
import cn.udesk.model.MsgNotice;
import udesk.core.model.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private String domain;
    private String appKey;
    private String appId;
    private String registerId;
    private IUdeskNewMessage newMessageListener;
    private final Map<String, UdeskConfig> chats = new HashMap<>();
    private final Map<String, List<MessageInfo>> unread = new HashMap<>();
    private final Map<String, MessageInfo> last = new HashMap<>();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        this.domain = domain;
        this.appKey = appKey;
        this.appId = appId;
    }

    public String getRegisterId(Context context) {
        return registerId;
    }

    public void setRegisterId(Context context, String registerId) {
        this.registerId = registerId;
    }

    public void setNewMessage(IUdeskNewMessage listener) {
        this.newMessageListener = listener;
    }

    /** Enters the chat of a customer; the chat's messages are read back as they are marked read. */
    public synchronized void entryChat(Context context, UdeskConfig config, String customerId) {
        chats.put(customerId, config);
        unread.remove(customerId);
    }

    /** An agent's message to a customer: it is unread until the customer enters the chat. */
    public synchronized void receiveMessage(String customerId, MessageInfo message) {
        unread.computeIfAbsent(customerId, k -> new ArrayList<>()).add(message);
        last.put(customerId, message);
        if (newMessageListener != null) {
            newMessageListener.onNewMessage(new MsgNotice(message.getMsgId(), message.getMsgContent()));
        }
    }

    public synchronized MessageInfo getLastMessage(Context context, String customerId) {
        return last.get(customerId);
    }

    public synchronized List<MessageInfo> getUnReadMessages(Context context, String customerId) {
        List<MessageInfo> list = unread.get(customerId);
        return list == null ? new ArrayList<MessageInfo>() : new ArrayList<>(list);
    }

    public synchronized void logoutUdesk() {
        chats.clear();
        registerId = null;
    }
}
