package com.qd.stat

/**
 * Told the network type ("wifi", a mobile subtype name, "unknown" or "notConnected") after each
 * connectivity change.
 */
internal interface NetworkStatusChangeCallBack {
    fun onNetworkChange(networkStatus: String)
}
