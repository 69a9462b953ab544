/*
 * Builds a phone-add request from sdkParam defaults; without a passed roomId, currentRoomId must
 * be non-null or construction throws.
 */
package com.qd.face.sdk.model

import com.qd.face.sdk.TaldaBexFaceSDK

data class PhoneAddParam(
    val projectId: String = TaldaBexFaceSDK.sdkParam.projectId,
    val mobile: String = TaldaBexFaceSDK.sdkParam.mobile,
    var roomId: String = TaldaBexFaceSDK.sdkParam.currentRoomId!!,
    var authMobile: String? = null
)
