/*
 * Reports the current connection kind to callBack whenever a connectivity-change broadcast
 * arrives: "wifi" when Wi-Fi is connected, else the mobile subtype name when mobile is connected,
 * else "notConnected". Before Lollipop it queries the two legacy network types directly; from
 * Lollipop on it walks allNetworks, keeping the Wi-Fi connected flag and the mobile NetworkInfo.
 * Any exception during the lookup is swallowed, so no callback happens in that case.
 */
package com.qd.stat

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build

internal class NetworkStatusReceiver(val callBack: NetworkStatusChangeCallBack) :
        BroadcastReceiver() {
    private val WIFI = "wifi"
    private val UNKNOWN = "unknown"
    private val NOT_CONNECTED = "notConnected"

    private fun getNetworkType(networkInfo: NetworkInfo): String {
        // A subtype such as "LTE" is passed through; a blank subtype name becomes "unknown".
        return networkInfo.subtypeName.takeIf { !it.isBlank() } ?: UNKNOWN
    }

    /**
     * The ConnectivityManager queries need ACCESS_NETWORK_STATE; the lint check for it is
     * suppressed here.
     */
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Broadcasts with any other action produce no callback.
            if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val wifiNetWorkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    val mobileNetWorkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

                    if (wifiNetWorkInfo?.isConnected == true) {
                        callBack.onNetworkChange(WIFI)
                    } else if (mobileNetWorkInfo?.isConnected == true) {
                        callBack.onNetworkChange(getNetworkType(mobileNetWorkInfo))
                    } else {
                        callBack.onNetworkChange(NOT_CONNECTED)
                    }
                } else {
                    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // allNetworks needs API 21, which is why this branch is only taken on Lollipop
                    // and later.
                    val networkInfos = manager.allNetworks
                    if (networkInfos.isNotEmpty()) {
                        var wifiNetWorkInfo = false
                        var mobileNetWorkInfo: NetworkInfo? = null
                        // If several Wi-Fi or mobile entries appear, the last one seen wins.
                        for (item in networkInfos) {
                            val netWorkInfo = manager.getNetworkInfo(item)
                            if (netWorkInfo?.type == ConnectivityManager.TYPE_WIFI) {
                                wifiNetWorkInfo = netWorkInfo.isConnected
                            } else if (netWorkInfo?.type == ConnectivityManager.TYPE_MOBILE) {
                                mobileNetWorkInfo = netWorkInfo
                            }
                        }

                        // Wi-Fi is checked first, so a device with both links connected reports
                        // "wifi".
                        if (wifiNetWorkInfo) {
                            callBack.onNetworkChange(WIFI)
                        } else if (mobileNetWorkInfo != null && mobileNetWorkInfo.isConnected) {
                            callBack.onNetworkChange(getNetworkType(mobileNetWorkInfo))
                        } else {
                            callBack.onNetworkChange(NOT_CONNECTED)
                        }
                    } else {
                        // An empty network list is treated as no connection.
                        callBack.onNetworkChange(NOT_CONNECTED)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
