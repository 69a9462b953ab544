/*
 * Keeps two process-wide registries behind the single INSTANCE, one of ChangeListener for
 * chat-group changes and one of ConversationChangeListener for conversation changes. A screen that
 * registers should remove itself when it goes away, since the lists hold strong references and
 * keep it reachable.
 */
package com.taldabex.community.global.business.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the screens that want to hear of changes to the chat groups and conversations.
 */
public class ListenerHub {

    private static final ListenerHub INSTANCE = new ListenerHub();

    /**
     * CopyOnWriteArrayList lets listeners be added or removed while another thread iterates the
     * list, without a ConcurrentModificationException.
     */
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

    private final List<ConversationChangeListener> conversationListeners = new CopyOnWriteArrayList<>();

    public static ListenerHub getInstance() {
        return INSTANCE;
    }

    public void addListener(ChangeListener listener) {
        // Null is ignored, and a listener already present (by equals) is not added again.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing null or a listener that was never added leaves the list unchanged.
     */
    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    public void addConversationChangeListener(ConversationChangeListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationChangeListener(ConversationChangeListener listener) {
        conversationListeners.remove(listener);
    }
}
