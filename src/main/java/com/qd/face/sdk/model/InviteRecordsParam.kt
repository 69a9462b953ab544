package com.qd.face.sdk.model

import com.qd.face.sdk.TaldaBexFaceSDK

/**
 * accountId is read from TaldaBexFaceSDK.sdkParam when each instance is built; paging starts at 1.
 */
data class InviteRecordsParam(
    val accountId: String = TaldaBexFaceSDK.sdkParam.accountId,
    var pageNo: Int = 1,
    var pageSize: Int = 20,
)
