/*
 * Shortcuts that forward to EventManager, with bindEvent using its receiver as the lifecycle
 * owner.
 */
package com.lorretec.framework.event

import androidx.lifecycle.LifecycleOwner

fun <T> LifecycleOwner.bindEvent(eventId: String, onReceive: (T) -> Unit) {
    EventManager.registerEvent(eventId, this, onReceive)
}

fun <T> sendEvent(eventId: String, content: T) {
    EventManager.sendEvent(eventId, content)
}
