/*
 * A process-wide singleton that turns connectivity and Wi-Fi scan broadcasts into calls on
 * registered listeners. init stores the Application and must come first: without it every other
 * entry point returns at once, and isConnected gives false. registerNetworkObserver and start each
 * register their receiver at most once. release unregisters both receivers, clears their fields
 * and empties the listener lists, so both can be registered again later. The listener lists are
 * copy-on-write, so adding or removing a listener during a dispatch does not disturb the loop in
 * progress.
 */
package com.sylalio.databinding.vm

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the connection and Wi-Fi scans for NetworkMonitor and NetworkController, and tells
 * their listeners on the main thread.
 */
@Suppress("DEPRECATION")
object NetworkHelper {
    private var application: Application? = null
    /**
     * addIfAbsent keeps a listener from being added twice, so each event reaches it once.
     */
    private val networkListeners = CopyOnWriteArrayList<NetworkChangeListener>()
    private val wifiScanListeners = CopyOnWriteArrayList<WifiScanListener>()
    private var networkReceiver: BroadcastReceiver? = null
    private var wifiScanReceiver: BroadcastReceiver? = null

    fun init(application: Application) {
        this.application = application
    }

    private fun connectivityManager(): ConnectivityManager? =
        application?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private fun wifiManager(): WifiManager? =
        application?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager?

    @SuppressLint("MissingPermission")
    fun isConnected(): Boolean = connectivityManager()?.activeNetworkInfo?.isConnected == true

    /**
     * From now on each connectivity change reaches the listeners: onConnected with the network's
     * type and name, disConnected when a connection is lost, noNetwork when none is there.
     */
    fun registerNetworkObserver() {
        val app = application ?: return
        // A second call while the receiver is registered returns here, so it is never registered
        // twice.
        if (networkReceiver != null) return
        networkReceiver = object : BroadcastReceiver() {
            @SuppressLint("MissingPermission")
            override fun onReceive(context: Context, intent: Intent) {
                // The active network is read from the manager rather than from the broadcast, so
                // listeners get the state at the moment the broadcast is handled.
                val info = connectivityManager()?.activeNetworkInfo
                when {
                    info != null && info.isConnected -> networkListeners.forEach {
                        // The name falls back to subtypeName when extraInfo is null.
                        it.onConnected(info.typeName ?: "", info.extraInfo ?: info.subtypeName ?: "")
                    }
                    // Reached only when there is no connected network. The no-connectivity extra
                    // or a missing active network gives noNetwork; an active network that is not
                    // connected gives disConnected.
                    intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) || info == null ->
                        networkListeners.forEach { it.noNetwork() }
                    else -> networkListeners.forEach { it.disConnected() }
                }
            }
        }
        app.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun addNetworkChangeListener(listener: NetworkChangeListener) {
        networkListeners.addIfAbsent(listener)
    }

    fun removeNetworkChangeListener(listener: NetworkChangeListener) {
        networkListeners.remove(listener)
    }

    /**
     * Starts a Wi-Fi scan; its results go to the scan listeners.
     */
    @SuppressLint("MissingPermission")
    fun start() {
        val app = application ?: return
        // The receiver is registered on the first start only; later calls just ask for another
        // scan.
        if (wifiScanReceiver == null) {
            wifiScanReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // success is false when the extra is missing, and listeners still get whatever
                    // scanResults returns, or an empty list without a WifiManager.
                    val success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                    val results = wifiManager()?.scanResults ?: mutableListOf()
                    wifiScanListeners.forEach { it.onScanResults(success, results) }
                }
            }
            app.registerReceiver(wifiScanReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        }
        wifiManager()?.startScan()
    }

    fun addOnWifiScanChangeListener(listener: WifiScanListener) {
        wifiScanListeners.addIfAbsent(listener)
    }

    fun removeOnWifiScanChangeListener(listener: WifiScanListener) {
        wifiScanListeners.remove(listener)
    }

    /**
     * Stops watching and forgets every listener.
     */
    fun release() {
        val app = application ?: return
        // Only receivers that were registered are unregistered; release before init returns early
        // and leaves every listener in place.
        networkReceiver?.let { app.unregisterReceiver(it) }
        wifiScanReceiver?.let { app.unregisterReceiver(it) }
        networkReceiver = null
        wifiScanReceiver = null
        networkListeners.clear()
        wifiScanListeners.clear()
    }
}
