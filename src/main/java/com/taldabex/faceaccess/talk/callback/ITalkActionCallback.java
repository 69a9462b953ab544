package com.taldabex.faceaccess.talk.callback;

import com.taldabex.faceaccess.talk.common.TalkAction;

/**
 * Outcome of an action on the current call.
 */
public interface ITalkActionCallback {
    void onAction(TalkAction action, boolean success, String msg);
}
