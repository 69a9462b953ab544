/*
 * Callback that receives the result of an operation as an optional pair of optional strings.
 */
package com.qd.face.sdk.fragment

interface PairResultListener {
    /**
     * 操作结果回传
     */
    fun onResult(pair: Pair<String?, String?>?)
}
