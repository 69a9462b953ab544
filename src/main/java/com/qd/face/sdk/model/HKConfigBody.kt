package com.qd.face.sdk.model

/**
 * 海康临时访问管理平台接口参数
 */
data class HKConfigBody(val clientId:String, val clientSecrect:String)
