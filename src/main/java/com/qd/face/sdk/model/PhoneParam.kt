package com.qd.face.sdk.model

import com.qd.face.sdk.TaldaBexFaceSDK

/**
 * The default reads TaldaBexFaceSDK.sdkParam.mobile each time an instance is created.
 */
data class PhoneParam(val mobile: String = TaldaBexFaceSDK.sdkParam.mobile) {

}
