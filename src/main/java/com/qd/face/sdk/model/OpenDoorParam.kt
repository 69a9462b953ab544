/*
 * Open-door request fields; userId takes sdkParam.accountId when each instance is built.
 */
package com.qd.face.sdk.model

import com.qd.face.sdk.TaldaBexFaceSDK

data class OpenDoorParam(
    val userId: String = TaldaBexFaceSDK.sdkParam.accountId,
    var deviceId: String? = null,
    var userName: String? = null
)
