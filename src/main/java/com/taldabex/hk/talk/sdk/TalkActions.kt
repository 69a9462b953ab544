/*
 * Action string constants for answering and hanging up a talk.
 */
package com.taldabex.hk.talk.sdk

object TalkActions {
    const val ACTION_ANSWER = "action.answer.talk"
    const val ACTION_HANGUP = "action.hangup.talk"
}
