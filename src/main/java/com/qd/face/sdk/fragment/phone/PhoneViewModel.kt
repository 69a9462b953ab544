/*
 * Loads the phone list under the request key "8" and sends the lazily built PhoneParam as
 * AES-encrypted JSON bytes. It fetches once on creation and again whenever isSelected is set to
 * true, which the fragment does on a refresh event.
 */
package com.qd.face.sdk.fragment.phone

import android.app.Application
import androidx.databinding.Bindable
import androidx.databinding.Observable
import com.qd.face.sdk.BR
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.model.PhoneParam
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.qd.face.sdk.utils.Logger
import com.qd.face.sdk.utils.getGson
import com.sylalio.databinding.vm.DataBindingViewModel

class PhoneViewModel(application: Application) : DataBindingViewModel(application) {

    private val mPhoneParam by lazy {
        PhoneParam()
    }


    init {

        getPhoneList()

        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (propertyId == BR.selected && isSelected) getPhoneList()
            }
        })
    }

    private fun getPhoneList() {
        this.request("8") {
            TaldaBexFaceSDK.mQDService.getPhoneList(
                mPhoneParam
                    .apply {
                        // The same object is serialized twice: once for this log and once for the
                        // request body.
                        Logger.log("请求参数：", getGson().toJson(this))
                    }
                    .run { getGson().toJson(this).toByteArray() }
                    .let { AesCrypto.encrypt(it) }
            )
        }
    }

    @get:Bindable
    var isSelected = false
        set(value) {
            field = value
            // This notifies on every assignment, even when the value is unchanged, so the callback
            // in init refetches each time true is assigned.
            notifyPropertyChanged(BR.selected)
        }
}
