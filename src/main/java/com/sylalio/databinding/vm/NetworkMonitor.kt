/*
 * Default methods forward every call to the shared NetworkHelper object, so an implementer gets
 * network status and listener registration without holding state of its own.
 */
package com.sylalio.databinding.vm

import android.app.Application

interface NetworkMonitor {

    /**
     * 初始化网络监听
     */
    fun initNetworkObserver(application: Application) {
        NetworkHelper.also {
            // The helper gets the application through init before registerNetworkObserver is
            // called.
            it.init(application)
            it.registerNetworkObserver()
        }
    }

    /**
     * 获取网络连接情况
     */
    fun isConnected(): Boolean = NetworkHelper.isConnected()

    /**
     * 注册网络连接状态回调
     */
    fun registerNetworkCallback(onNetWorkChangeListener: NetworkChangeListener) {
        NetworkHelper.addNetworkChangeListener(onNetWorkChangeListener)
    }

    /**
     * 解绑网络连接状态回调
     */
    fun unRegisterNetworkCallback(onNetWorkChangeListener: NetworkChangeListener) {
        // Pass the same listener instance that was given to registerNetworkCallback.
        NetworkHelper.removeNetworkChangeListener(onNetWorkChangeListener)
    }
}
