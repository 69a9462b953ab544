/*
 * Declares three callbacks, one for each talk state: idle, playing and stopped.
 */
package com.taldabex.hk.talk

interface TalkStatusCallback {
    fun onTalkIdle()

    fun onTalkPlaying()

    fun onTalkStopped()
}
