/*
 * Callback for a Wi-Fi scan outcome: a success flag and a mutable list of ScanResult.
 */
package com.sylalio.databinding.vm

import android.net.wifi.ScanResult

interface WifiScanListener {

    fun onScanResults(success: Boolean, scanResults: MutableList<ScanResult>)
}
