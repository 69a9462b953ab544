/*
 * Describes a face record on one device for data binding; only faceUrl notifies bound views when
 * it changes, while the constructor fields change without notice.
 */
package com.qd.face.sdk.model

import androidx.databinding.Bindable
import androidx.databinding.BaseObservable
import com.qd.face.sdk.BR

data class UserFaceDetailModel(
    var deviceId: String? = null,
    var deviceName: String? = null,
    var faceId: String? = null,
    var locationList: List<Location?>? = null,
    var personType: String? = null,
    var realName: String? = null,
    var syncStatus: String? = null,
    ) : BaseObservable() {

    /**
     * Because faceUrl is declared in the class body, the data class's equals, hashCode and copy
     * ignore it.
     */
    @get:Bindable
    var faceUrl: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.faceUrl)
        }
}
