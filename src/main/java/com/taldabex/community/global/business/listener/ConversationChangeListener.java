package com.taldabex.community.global.business.listener;

/**
 * Told by ListenerHub that the chat conversations changed.
 */
public interface ConversationChangeListener {

    void onConversationChanged(int state);
}
