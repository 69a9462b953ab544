package com.taldabex.hk.talk.model

import com.taldabex.hk.talk.sdk.Orientation

import java.io.Serializable

// checkDeviceIdleStatus: 是否检查设备闲忙
// ringTimeout: 呼叫响铃超时时间(second)
// talkTimeout: 通话超时时间(second)
data class TalkControlModel(
    val orientation: Orientation,
    val checkDeviceIdleStatus: Boolean = true,
    var ringTimeout: Int = 0,
    var talkTimeout: Int = 0
) : Serializable
