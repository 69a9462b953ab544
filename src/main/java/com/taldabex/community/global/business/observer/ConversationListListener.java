package com.taldabex.community.global.business.observer;

/**
 * Told by DataChangeManager that a list of conversations changed.
 */
public interface ConversationListListener {

    void onListChanged(int type);
}
