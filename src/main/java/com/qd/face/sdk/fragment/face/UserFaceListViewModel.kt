/*
 * Holds the rows and the refreshing flag. Setting refreshing to true, through the callback
 * registered in init, sends an encrypted face-list request under key "2".
 */
package com.qd.face.sdk.fragment.face

import android.app.Application
import androidx.databinding.Bindable
import androidx.databinding.Observable
import com.qd.face.sdk.BR
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.model.UserFaceModel
import com.qd.face.sdk.model.UserParam
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.qd.face.sdk.utils.Logger
import com.qd.face.sdk.utils.getGson
import com.sylalio.databinding.vm.DataBindingViewModel

class UserFaceListViewModel(application: Application) :
    DataBindingViewModel(application) {
    @get:Bindable
    var refreshing: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.refreshing)
        }

    private val userParam by lazy { UserParam() }

    val userFaceList by lazy {
        mutableListOf<UserFaceModel>()
    }

    init {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (propertyId == BR.refreshing && refreshing) {
                    fetchUserFaceList()
                }
            }
        })
    }

    fun fetchUserFaceList() {
        request("2") {
            // Runs before both serializations, so the log and the request show the same state.
            userParam.notifyRoomId()
            Logger.log("请求参数：", getGson().toJson(userParam))
            // The JSON's UTF-8 bytes are AES-encrypted and passed to getFaceList.
            TaldaBexFaceSDK.mQDService.getFaceList(AesCrypto.encrypt(getGson().toJson(userParam).toByteArray()))
        }
    }
}
