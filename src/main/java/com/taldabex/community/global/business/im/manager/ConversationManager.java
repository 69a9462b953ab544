package com.taldabex.community.global.business.im.manager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Keeps which kind of chat screen is open, and with whom, so that a new message's notice can be
 * left out for the open chat; removes a private chat from the list.
 */
public class ConversationManager {

    /** The voice (watch) conversation screen is open. */
    public static final int CONVERSATION_VOICE = 1;

    private static final ConversationManager INSTANCE = new ConversationManager();

    private int currentConversation = -1;

    private String targetId;

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentConversation() {
        return currentConversation;
    }

    public void setCurrentConversation(int currentConversation) {
        this.currentConversation = currentConversation;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void removeConversation(String targetId) {
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, null);
    }
}
