/*
 * EventManager sets pendingValue when an event is sent before anyone registers. onActive replays
 * it through setValue. Every setValue marks it delivered, including the ones postValue schedules
 * on the main thread, so the replay happens at most once per instance.
 */
package com.lorretec.framework.event

import androidx.lifecycle.MutableLiveData

/**
 * 保存注册前发送的事件 在首次有活跃观察者时补发一次
 */
internal class EventLiveData<T> : MutableLiveData<T>() {
    var pendingValue: T? = null
    private var delivered = false

    /**
     * 当有观察者时回调
     */
    override fun onActive() {
        super.onActive()
        val p = pendingValue
        if (p != null && !delivered) {
            delivered = true
            setValue(p)
        }
    }

    /**
     * 标记已经发送完成
     * @param value T
     */
    override fun setValue(value: T) {
        super.setValue(value)
        delivered = true
    }
}
