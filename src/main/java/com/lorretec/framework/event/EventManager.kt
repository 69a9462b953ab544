/*
 * Routes events by string id through one EventLiveData per id. registerEvent and sendEvent both go
 * through withEvent, which holds the object lock while it checks the map, so two callers cannot
 * both create an entry. A send that finds no entry parks the content as pendingValue; a send that
 * finds an entry dispatches it.
 */
package com.lorretec.framework.event

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

object EventManager {
    //线程安全
    private val eventMap: ConcurrentHashMap<String, EventLiveData<*>> by lazy { ConcurrentHashMap() }

    private fun <T> dispatchValue(liveData: EventLiveData<T>, content: T) {
        // Main-thread sends are delivered synchronously; postValue defers to the main thread,
        // where several quick posts may collapse into the last one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(content)
        } else {
            liveData.postValue(content)
        }
    }

    @Synchronized
    private fun <T> withEvent(
        eventId: String,
        onNull: () -> Unit,
        onInit: (EventLiveData<T>) -> Unit,
    ) {
        // Unchecked cast: the sender and receivers of an eventId must agree on T.
        eventMap[eventId].let { liveData ->
            if (liveData == null) {
                onNull.invoke()
            } else {
                (liveData as EventLiveData<T>?)?.let(onInit)
            }
        }
    }

    /**
     * 注册MessageEvent监听
     * @param eventId 事件唯一id
     * @param onReceive 事件处理
     */
    fun <T> registerEvent(
        eventId: String,
        lifecycleOwner: LifecycleOwner,
        onReceive: (T) -> Unit,
    ) {
        // LiveData.observe must run on the main thread, so registration is main-thread only.
        withEvent<T>(eventId, {
            eventMap[eventId] = EventLiveData<T>().apply {
                observe(lifecycleOwner, object : Observer<T> {
                    override fun onChanged(t: T)= onReceive.invoke(t)
                })
            }
        }) {
            // Every owner is added as an observer. Later registrations also re-dispatch the
            // pending value when one is present.
            if (!it.hasObservers()) {
                it.observe(lifecycleOwner, object : Observer<T> {
                    override fun onChanged(t: T)= onReceive.invoke(t)
                })
            }else{
                it.observe(lifecycleOwner, object : Observer<T> {
                    override fun onChanged(t: T)= onReceive.invoke(t)
                })
                // pendingValue exists only when a send created the entry; dispatching it sets it
                // again as the current value.
                it.pendingValue?.let { value -> dispatchValue(it, value) }
            }
        }
    }

    /**
     * 发送事件
     * @param eventId 事件唯一id
     * @param content 发送事件数据
     */
    fun <T> sendEvent(eventId: String, content: T) {
        withEvent<T>(eventId, {
            // For example, sendEvent("login", 1) with no entry stores 1 without dispatching; the
            // first owner that registers and becomes active receives 1 through onActive.
            eventMap[eventId] = EventLiveData<T>().apply { pendingValue = content }
        }) { dispatchValue(it, content) }
    }
}
