package com.qd.face.sdk.model

import com.qd.face.sdk.TaldaBexFaceSDK

/**
 * 访客列表
 */
data class VisitorListModel(
    val accountId:String = TaldaBexFaceSDK.sdkParam.accountId,
    var pageNo: Int = 1,
    var pageSize: Int = 20
)
