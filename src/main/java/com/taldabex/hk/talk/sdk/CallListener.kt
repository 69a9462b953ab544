package com.taldabex.hk.talk.sdk

/**
 *@description:来电状态监听
 */
interface CallListener {
    /**
     * 接听电话
     */
    fun answer()


    /**
     * 挂断电话
     */
    fun hangup()


    /**
     * 设置音频类型
     */
    fun setRingAudioStreamType(streamType:Int)


    /**
     * 免提
     */
    fun setSpeakerOn(isOn:Boolean)
}
