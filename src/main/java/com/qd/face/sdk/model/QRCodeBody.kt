/*
 * Data-binding holder in which only qrCodeUrl notifies observers when it is assigned.
 */
package com.qd.face.sdk.model

import androidx.databinding.Bindable
import androidx.databinding.BaseObservable
import com.qd.face.sdk.BR

open class QRCodeBody(
    var vistorId: String? = null,
    val effectTime: String = ""
) : BaseObservable() {

    @get:Bindable
    var qrCodeUrl: String? = null
        set(value) {
            field = value
            // Fires on every assignment, even when the new value equals the old one.
            notifyPropertyChanged(BR.qrCodeUrl)
        }

}
