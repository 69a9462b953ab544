package com.qd.face.sdk.model

import com.qd.face.sdk.TaldaBexFaceSDK

/**
 * The projectId default is read from TaldaBexFaceSDK.sdkParam each time an instance is created.
 */
data class ConfigParam(
        // 此处从sdk来，使用传递过来的参数
        val projectId: String =  TaldaBexFaceSDK.sdkParam.projectId
)
