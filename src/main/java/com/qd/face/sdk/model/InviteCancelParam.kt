package com.qd.face.sdk.model

/**
 * 海康临时访问取消邀请接口参数
 */
data class InviteCancelParam (

     var vistorId : String? = null
)
