package com.taldabex.community.global.func.meiqia;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.udesk.UdeskChatHelper;

import java.util.ArrayList;
import java.util.List;

import udesk.core.model.MessageInfo;

/**
 * The customer-service chat's latest message and unread count (the chat is Udesk's, read through
 * UdeskChatHelper). Screens that show them register a RecentMessageListener; the main screen calls
 * updateUnreadCount when a chat message arrives. clearUnread marks every message received so far
 * as read, so only later ones count.
 */
public class MeiqiaMessageManager {

    /** Told the chat's latest message (null when there is none or nobody is signed in) and the unread count. */
    public interface RecentMessageListener {
        void getRecentMessage(MessageInfo messageInfo, int unReadCount);
    }

    private static final MeiqiaMessageManager instance = new MeiqiaMessageManager();

    private final List<RecentMessageListener> listeners = new ArrayList<>();

    /** Id of the last message marked read by clearUnread. */
    private String readMessageId;

    private int unreadCount;

    private MeiqiaMessageManager() {
    }

    public static MeiqiaMessageManager getInstance() {
        return instance;
    }

    public synchronized void addListener(RecentMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(RecentMessageListener listener) {
        listeners.remove(listener);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** Counts the unread messages again and tells the listeners. */
    public void updateUnreadCount(Context context) {
        requestRecentMessage(context);
    }

    /** Reads the latest message and the unread count and hands both to every listener. */
    public void requestRecentMessage(Context context) {
        MessageInfo last = UdeskChatHelper.getLastMessage2(context);
        unreadCount = countUnread(UdeskChatHelper.getUnReadMessages2(context));
        List<RecentMessageListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (RecentMessageListener listener : current) {
            listener.getRecentMessage(last, unreadCount);
        }
    }

    /** Marks every message received so far as read; the listeners are not told. */
    public void clearUnread() {
        List<MessageInfo> unread = UdeskChatHelper.getUnReadMessages2(QDApplicationUtil.getContext());
        if (unread != null && !unread.isEmpty()) {
            readMessageId = unread.get(unread.size() - 1).getMsgId();
        }
        unreadCount = 0;
    }

    /** The messages after the last one marked read. */
    private int countUnread(List<MessageInfo> unread) {
        if (unread == null) {
            return 0;
        }
        int count = unread.size();
        if (!TextUtils.isEmpty(readMessageId)) {
            for (int i = 0; i < unread.size(); i++) {
                if (readMessageId.equals(unread.get(i).getMsgId())) {
                    count = unread.size() - i - 1;
                }
            }
        }
        return count;
    }
}
