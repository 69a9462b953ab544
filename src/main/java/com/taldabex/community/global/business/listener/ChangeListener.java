package com.taldabex.community.global.business.listener;

/**
 * Told by ListenerHub that the chat groups changed.
 */
public interface ChangeListener {

    void onChange(int changeType);
}
