/*
 * Holds one call record. Identity fields are fixed at construction, where recordTime is also
 * taken. saveRecord later sets the status, the received flag and the duration.
 */
package com.taldabex.hk.talk.model

import kotlin.math.abs

/**
 * Description: 与门口机对讲记录接口
 */
data class PostTalkRecordModel(
        private val deviceSn: String, //连接的门口机sn号
        private val deviceCode: String, //门口机对外的id
        private val roomNumber: String, //被叫房间
        private val userId: String, //用户ID
        private var callStatus: String = "0",         //呼叫状态
        private var callDuration: Long = 0,      //呼叫时长
        private val recordTime: Long = System.currentTimeMillis(),  //该次对讲创建时间
        private var answerTime: Long? = null,    //接听时间(毫秒 timestamp)
        private var isReceived: Boolean = false
) {
    constructor(
            deviceSn: String, //连接的门口机sn号
            deviceCode: String, //门口机对外的id
            roomNumber: String, //被叫房间
            userId: String //用户ID
    ) : this(deviceSn, deviceCode, roomNumber, userId, "0")

    fun saveRecord(callStatus: String, isReceived: Boolean) {
        this.callStatus = callStatus
        this.isReceived = isReceived
        // Duration changes only when the call was received and setAnswerTime ran first; otherwise
        // it keeps its old value, 0 by default.
        if (isReceived && null != answerTime) {
            // Example: answered at 1000 and saved at 6000 gives 5000 ms, and abs keeps the result
            // non-negative.
            callDuration = abs(System.currentTimeMillis() - (answerTime!!))
        }

    }

    fun setAnswerTime(time: Long) {
        answerTime = time
    }
}
