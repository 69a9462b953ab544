/*
 * Lets a fragment hear connectivity changes from its host activity.
 */
package com.qd.face.sdk.activity

interface ActivityCallback {
    fun onNetworkChanged(isConnected: Boolean)
}
