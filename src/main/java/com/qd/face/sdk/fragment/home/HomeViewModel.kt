/*
 * Fires the SDK config request as soon as the view model is created: a ConfigParam is turned into
 * JSON, logged, passed to AesCrypto.encrypt and sent through getSDKConfig.
 */
package com.qd.face.sdk.fragment.home

import android.app.Application
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.model.ConfigParam
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.qd.face.sdk.utils.Logger
import com.qd.face.sdk.utils.getGson
import com.sylalio.databinding.vm.DataBindingViewModel

class HomeViewModel(application: Application) : DataBindingViewModel(application) {
    private val mConfigParam by lazy {
        ConfigParam()
    }

    init {
        // SDKHomeFragment observes this same key "3" and expects the result to be a list of
        // ConfigModel.
        request("3", {
            TaldaBexFaceSDK.mQDService.getSDKConfig(mConfigParam.run {
                Logger.log("请求参数：", getGson().toJson(this))
                AesCrypto.encrypt(getGson().toJson(this).toByteArray())
            })
        })
    }
}
