/*
 * Holds state for data binding as observable fields, which notify bound views when set, and one
 * OpenDoorParam. Each is created lazily on first access and then reused.
 */
package com.taldabex.hk.talk.model

import android.app.Application
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.sylalio.databinding.vm.DataBindingViewModel

class OpenGateViewModel(application: Application) : DataBindingViewModel(application) {
    companion object {
        const val SERVICE_OPEN_DOOR = "openDoor"
    }

    val openDoorParam: OpenDoorParam by lazy { OpenDoorParam() }
    val location: ObservableField<String> by lazy { ObservableField<String>() }
    /**
     * Starts with status text rather than null, so a bound view shows it before any update.
     */
    val callStatus: ObservableField<String> by lazy { ObservableField<String>("正在呼叫") }
    val callTime: ObservableField<String> by lazy { ObservableField<String>() }
    val previewMask: ObservableInt by lazy { ObservableInt(0) }
    val answer: ObservableInt by lazy { ObservableInt(0) }
}
