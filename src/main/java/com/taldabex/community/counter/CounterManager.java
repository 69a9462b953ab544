package com.taldabex.community.counter;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.udesk.UdeskChatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The unread message counts behind the badges: system notices (service), customer-service chat
 * (meiqia, read from the Udesk chat) and the total of both. Screens register a listener while they show a badge and remove
 * it when they close; reading a system notice lowers its count by one.
 */
public class CounterManager {

    /** Told when one of the counts changes; a screen overrides the counts it shows. */
    public interface CounterListener {

        /** Any count changed; count is the new total. */
        default void onCountChanged(int count) {
        }

        default void onTotalCountChanged(int total) {
        }

        default void onServiceCountChanged(int serviceCount) {
        }

        default void onNoticeCountChanged(int noticeCount) {
        }

        default void onMeiqiaCountChanged(int meiqiaCount) {
        }

        default void onTaskCountChanged(int taskCount) {
        }

        default void onPaymentCountChanged(int paymentCount) {
        }

        default void onOrderCountChanged(int orderCount) {
        }

        default void onVisitorCountChanged(int visitorCount) {
        }
    }

    private static final CounterManager instance = new CounterManager();

    private final List<CounterListener> listeners = new ArrayList<>();

    private int serviceCount;

    private CounterManager() {
    }

    public static CounterManager getInstance() {
        return instance;
    }

    public synchronized void addListener(CounterListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(CounterListener listener) {
        listeners.remove(listener);
    }

    /** Drops every listener, when the main screen closes. */
    public synchronized void unregisterListeners() {
        listeners.clear();
    }

    public int getServiceCountValue() {
        return serviceCount;
    }

    /** Unread customer-service chat messages (none while signed out). */
    public int getMeiqiaCount() {
        List<?> unread = UdeskChatHelper.getUnReadMessages2(QDApplicationUtil.getContext());
        return unread == null ? 0 : unread.size();
    }

    public int getTotalCountValue() {
        return serviceCount + getMeiqiaCount();
    }

    /** One system notice was read: its count drops by one, never below zero. */
    public void decrementCount() {
        if (serviceCount > 0) {
            serviceCount--;
        }
        List<CounterListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        int total = getTotalCountValue();
        for (CounterListener listener : current) {
            listener.onServiceCountChanged(serviceCount);
            listener.onTotalCountChanged(total);
            listener.onCountChanged(total);
        }
    }
}
