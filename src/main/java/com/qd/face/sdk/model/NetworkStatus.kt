/*
 * Keeps one app-wide observable connection flag, so layouts bound to connected refresh each time
 * it is set.
 */
package com.qd.face.sdk.model

import androidx.databinding.Bindable
import androidx.databinding.BaseObservable
import com.qd.face.sdk.BR

object NetworkStatus : BaseObservable() {
    @get:Bindable
    var connected: Boolean = true
        set(value) {
            field = value
            notifyPropertyChanged(BR.connected)
        }
}
