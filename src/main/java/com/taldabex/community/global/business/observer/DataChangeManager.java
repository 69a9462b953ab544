/*
 * Keeps two process-wide listener lists behind the single INSTANCE: DataChangeListener for the
 * chat groups' data and ConversationListListener for the conversation lists. A screen adds itself
 * when it starts listening and should remove itself when it goes away, because the lists hold
 * strong references to every listener in them.
 */
package com.taldabex.community.global.business.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the screens that want to hear of changes to the chat groups and to the conversation lists.
 */
public class DataChangeManager {

    private static final DataChangeManager INSTANCE = new DataChangeManager();

    /**
     * CopyOnWriteArrayList copies on each add or remove, so a thread iterating the list sees a
     * fixed snapshot and never gets a ConcurrentModificationException.
     */
    private final List<DataChangeListener> dataChangeListeners = new CopyOnWriteArrayList<>();

    private final List<ConversationListListener> conversationListListeners = new CopyOnWriteArrayList<>();

    public static DataChangeManager getInstance() {
        return INSTANCE;
    }

    public void addDataChangeListener(DataChangeListener listener) {
        // Null is ignored, and a listener already in the list (by equals) is not added a second
        // time.
        if (listener != null && !dataChangeListeners.contains(listener)) {
            dataChangeListeners.add(listener);
        }
    }

    public void removeDataChangeListener(DataChangeListener listener) {
        dataChangeListeners.remove(listener);
    }

    public void addConversationListListener(ConversationListListener listener) {
        if (listener != null && !conversationListListeners.contains(listener)) {
            conversationListListeners.add(listener);
        }
    }

    /**
     * Removing null or a listener that is not in the list does nothing.
     */
    public void removeConversationListListener(ConversationListListener listener) {
        conversationListListeners.remove(listener);
    }
}
