/*
 * Gives implementers default methods that forward to the shared NetworkHelper, so all implementers
 * drive one helper state; init sets the helper up with the application, then starts it.
 */
package com.sylalio.databinding.vm

import android.app.Application

interface NetworkController {

    fun release() {
        NetworkHelper.release()
    }

    fun init(application: Application) {
        NetworkHelper.init(application)
        NetworkHelper.start()
    }

    fun addWifiScanListener(onWifiScanChangeListener: WifiScanListener) {
        NetworkHelper.addOnWifiScanChangeListener(onWifiScanChangeListener)
    }

    fun removeWifiScanListener(onWifiScanChangeListener: WifiScanListener) {
        NetworkHelper.removeOnWifiScanChangeListener(onWifiScanChangeListener)
    }
}
