/*
 * Callback for a response identified by an integer tag, with an optional pair of strings.
 */
package com.qd.face.sdk.activity

interface ResponseListener {
    fun onResponse(tag: Int, pair: Pair<String, String?>? = null)
}
