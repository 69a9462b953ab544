package com.taldabex.hk.talk.model

/**
 * Description:呼叫状态
 */
open class CallStatus {
    /**
     * Codes are kept as strings in PostTalkRecordModel; its default "0" equals RESERVED.
     */
    companion object {
        const val RESERVED = 0//保留
        const val NO_CONNECT = 1//未接通
        const val NO_ANSWERED = 2//未接听
        const val APP_ANSWERED = 3//App接听
        const val PHONE_ANSWERED = 4//Phone接听
    }
}
