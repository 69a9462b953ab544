/*
 * A single process-wide instance forwards each CallListener call to every registered listener in
 * the order they were added. The copy-on-write list lets listeners be added or removed while a
 * dispatch is running without disturbing it.
 */
package com.taldabex.hk.talk.sdk

import java.util.concurrent.CopyOnWriteArrayList

/**
 *@description:监听电话状态，分发给已注册的监听
 */
class CallManager private constructor() : CallListener{
    //监听适配器
    private val listeners = CopyOnWriteArrayList<CallListener>()
    var stateListener: CallStateListener? = null
    companion object {
        //单例模式
        private val INSTANCE = CallManager()
        @JvmStatic
        fun getInstance(): CallManager {
            return INSTANCE
        }
    }
    override fun answer() {
        for (listener in listeners) {
            listener.answer()
        }
    }


    override fun hangup() {
        for (listener in listeners) {
            listener.hangup()
        }
    }


    override fun setRingAudioStreamType(streamType: Int) {
        for (listener in listeners) {
            listener.setRingAudioStreamType(streamType)
        }
    }

    override fun setSpeakerOn(isOn: Boolean) {
        for (listener in listeners) {
            listener.setSpeakerOn(isOn)
        }
    }


    fun addListener(listener: CallListener) {
        // Skips duplicates, judged by equals, so one listener is not notified twice for the same
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }


    fun removeListener(listener: CallListener) {
        listeners.remove(listener)
    }
}
