/*
 * Callbacks for network state: none available, connected with a type and name, or disconnected.
 */
package com.sylalio.databinding.vm

interface NetworkChangeListener {
    /**
     * 无网络
     */
    fun noNetwork()
    /**
     * 网络已连接
     */
    fun onConnected(networkType: String, networkName: String)

    /**
     * 网络已断开
     */
    fun disConnected()
}
