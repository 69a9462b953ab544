/*
 * Callback that receives an integer call state, with three named state constants.
 */
package com.taldabex.hk.talk.sdk

interface CallStateListener {
    /**
     * 状态变化
     */
    fun onStateChanged(state: Int)


    companion object {
        const val STATE_ONE = 1
        const val STATE_TWO = 2
        const val STATE_THREE = 3
    }
}
