package com.taldabex.hk.talk.model

import java.io.Serializable

/**
 * HA推送的消息实体 登录 被叫 连接 挂断 继电器触发
 */
data class QDPushEntityModel(
        val skno: Int,//2 被叫, args 是 TalkCallInfo // 6 门口机状态更新
        val talk: Int,//1 登录心跳, 2 呼叫,3 连接， 4 挂断
        val eventBody: TalkCallInfoModel?
) : Serializable
