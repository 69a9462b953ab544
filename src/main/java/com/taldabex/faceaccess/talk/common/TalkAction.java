package com.taldabex.faceaccess.talk.common;

/**
 * Actions on a call that the talk service reports back.
 */
public enum TalkAction {
    RING,
    ANSWER,
    HANGUP,
    REMOTE_UNLOCK
}
