/*
 * Backs a phone detail screen through data-binding properties and the request helper it inherits.
 * Construction loads the phone status list for phoneDetailParam, then listens to its own property
 * changes: setting deletable to true sends a delete request, and setting refreshable to true
 * reloads the list. submitEdit opens page 4 with the id and the current phoneNumber, and onReload
 * resends the number for the same id.
 */
package com.qd.face.sdk.fragment.phone

import android.app.Application
import androidx.databinding.Bindable
import androidx.databinding.Observable
import com.qd.face.sdk.BR
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.activity.FragmentRouter
import com.qd.face.sdk.callback.OnReloadCallback
import com.qd.face.sdk.model.PhoneDetailParam
import com.qd.face.sdk.model.PhoneEditParam
import com.qd.face.sdk.model.UserFaceDetailModel
import com.qd.face.sdk.utils.encryptJson
import com.sylalio.databinding.vm.DataBindingViewModel

class PhoneDetailViewModel(application: Application) : DataBindingViewModel(application), OnReloadCallback {

    @get:Bindable
    var phoneNumber: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.phoneNumber)
        }

    @get:Bindable
    var deletable: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.deletable)
        }

    @get:Bindable
    var refreshable: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.refreshable)
        }

    val phoneDetailParam by lazy { PhoneDetailParam() }

    private val phoneEditParam by lazy { PhoneEditParam() }

    val localeList: MutableList<UserFaceDetailModel> by lazy { ArrayList<UserFaceDetailModel>() }

    @get:Bindable
    var maxLength: Int = 8
        set(value) {
            field = value
            notifyPropertyChanged(BR.maxLength)
        }

    init {
        // This runs before the callback below is registered, so the first load does not go through
        // refreshable, and it encrypts phoneDetailParam as it stands during construction.
        getDeviceLocationList()
        // Setting deletable to true deletes the phone, setting refreshable to true reloads the list
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The setters notify even when the value is unchanged, so assigning true to
                // deletable a second time sends another delete request, while assigning false
                // sends nothing.
                if (propertyId == BR.deletable) {
                    if (deletable)
                        request("12") {
                            TaldaBexFaceSDK.mQDService.deleteAuthorPhone(phoneDetailParam.let { encryptJson(it) })
                        }
                } else if (propertyId == BR.refreshable) {
                    if (refreshable) {
                        getDeviceLocationList()
                    }
                }
            }
        })
    }

    private fun getDeviceLocationList() {
        request("11") {
            TaldaBexFaceSDK.mQDService.getPhoneStatusList(phoneDetailParam.let { encryptJson(it) })
        }
    }

    fun submitEdit() {
        // This builds a new PhoneEditParam instead of using the private phoneEditParam, so
        // navigating here leaves the object that onReload sends untouched.
        FragmentRouter.showPage(4, "phoneEditParam" to PhoneEditParam(phoneDetailParam.id, phoneNumber))
    }

    override fun onReload() {
        // The id is copied on every call, so a later change to phoneDetailParam.id still reaches
        // the resend request.
        phoneEditParam.id = phoneDetailParam.id
        request("19") {
            TaldaBexFaceSDK.mQDService.reSendUserPhoneNumber(phoneEditParam.let { encryptJson(it) })
        }
    }
}
