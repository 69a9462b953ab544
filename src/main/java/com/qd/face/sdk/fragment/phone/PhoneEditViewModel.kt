/*
 * Validates a phone number typed into a bound field and, if it passes, sends it as an edit of
 * `editParam` or as a new `phoneAddParam`. Text flows from `onPhoneChanged` into `phone`, and
 * `submit` checks it before calling `requestUpdatePhone` or posting to `phoneError`. `editParam`
 * must be set before `submit` for the edit path to run. Both requests serialize their param with
 * Gson and encrypt the JSON bytes.
 */
package com.qd.face.sdk.fragment.phone

import android.app.Application
import android.text.Editable

import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData

import com.qd.face.sdk.BR
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.model.EmptyBody
import com.qd.face.sdk.model.PhoneAddModel
import com.qd.face.sdk.model.PhoneAddParam
import com.qd.face.sdk.model.PhoneEditParam
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.qd.face.sdk.utils.Logger
import com.qd.face.sdk.utils.getGson
import com.sylalio.databinding.vm.DataBindingViewModel

import java.util.regex.Pattern

/**
 * 手机号编辑或新增
 *
 */

class PhoneEditViewModel(application: Application) : DataBindingViewModel(application) {

    //如果PhoneEditParam参数不为空，那么为编辑手机号；否则为新增手机号
    var editParam: PhoneEditParam? = null

    /**
     * 手机号
     */
    @get:Bindable
    var phone: String? = null
        set(value) {
            field = value
            // Notifies the binding so bound views pick up the new value.
            notifyPropertyChanged(BR.phone)
        }

    //手机号不合法时的错误提示
    val phoneError by lazy { MutableLiveData<String>() }

    /**
     * Anchored, so the whole input must be one listed prefix followed by exactly eight digits.
     */
    private val phoneRegex =
        "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$"

    //新增手机号参数封装
    private val phoneAddParam by lazy {
        // Lazy and reused across submits, so only `authMobile` changes between requests.
        PhoneAddParam()
    }

    private fun isPhoneValid(phoneNumber: String): Boolean {
        val pattern = Pattern.compile(phoneRegex, Pattern.CASE_INSENSITIVE)
        return pattern.matcher(phoneNumber).matches()
    }

    private fun requestUpdatePhone() {
        editParam?.let {

            // Writes into the `editParam` object that was passed in, not a copy.
            it.authMobile = phone

            request<EmptyBody>("9") {
                val service = TaldaBexFaceSDK.mQDService
                Logger.log("请求参数：", getGson().toJson(editParam))
                service.editAuthorPhone(AesCrypto.encrypt(getGson().toJson(editParam).toByteArray()))
            }
        } ?: kotlin.run {

            phoneAddParam.authMobile = phone

            request<PhoneAddModel>("10") {
                val service = TaldaBexFaceSDK.mQDService
                Logger.log("请求参数：", getGson().toJson(phoneAddParam))
                service.addAuthorPhone(AesCrypto.encrypt(getGson().toJson(phoneAddParam).toByteArray()))
            }
        }
    }

    fun submit() {
        // A null phone becomes an empty string, which never matches, so the error is shown.
        if (isPhoneValid(phone ?: "")) {
            requestUpdatePhone()
        } else {
            phoneError.value = "请输入正确的手机号码!"
        }
    }

    fun onPhoneChanged(s: Editable?) {
        // Cleared text maps to null rather than an empty string.
        phone = s?.takeIf { it.isNotEmpty() }?.toString()
    }

}
