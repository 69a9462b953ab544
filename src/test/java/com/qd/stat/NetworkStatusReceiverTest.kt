/*
 * Drives NetworkStatusReceiver by hand while the shadow ConnectivityManager holds a chosen set of
 * networks, and records each string the receiver hands to its callback. The single test goes from
 * wifi plus mobile, to mobile only, to no network. It ends with an intent for an unrelated action.
 */
package com.qd.stat

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The connectivity receiver names the network the statistics record: wifi, the mobile type, or none. */
@RunWith(RobolectricTestRunner::class)
class NetworkStatusReceiverTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Callback values are kept in arrival order, so the assertion checks both what was reported
     * and that nothing extra was.
     */
    private val reported = mutableListOf<String>()
    private val receiver = NetworkStatusReceiver(object : NetworkStatusChangeCallBack {
        override fun onNetworkChange(networkStatus: String) {
            reported += networkStatus
        }
    })

    /**
     * Calls onReceive directly with the connectivity action; no broadcast is registered or sent.
     */
    private fun change() = receiver.onReceive(context, Intent(ConnectivityManager.CONNECTIVITY_ACTION))

    /**
     * Adds one network to the shadow manager; netId keeps entries apart, and connected chooses
     * both the coarse and the detailed state.
     */
    private fun network(netId: Int, type: Int, subtype: Int, connected: Boolean) {
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detailed = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        val info = ShadowNetworkInfo.newInstance(detailed, type, subtype, true, state)
        // Sets the subtype together with the subtype name "LTE" by reflection, giving the mobile
        // network a subtype name; the test expects exactly that name as the mobile report.
        ReflectionHelpers.callInstanceMethod<Unit>(
            info, "setSubtype", ClassParameter.from(Int::class.java, subtype), ClassParameter.from(String::class.java, "LTE")
        )
        shadowOf(manager).addNetwork(ShadowNetwork.newInstance(netId), info)
    }

    @Test
    fun reportsWifiFirstThenTheMobileTypeThenNoConnection() {
        // Clearing first removes the networks the shadow starts with, so each change() sees only
        // the networks added just before it.
        shadowOf(manager).clearAllNetworks()
        network(1, ConnectivityManager.TYPE_MOBILE, 13, true)
        network(2, ConnectivityManager.TYPE_WIFI, 0, true)
        change()
        shadowOf(manager).clearAllNetworks()
        network(1, ConnectivityManager.TYPE_MOBILE, 13, true)
        change()
        shadowOf(manager).clearAllNetworks()
        change()
        // An intent with any other action must add no entry, so the list stays at three.
        receiver.onReceive(context, Intent("other.action"))

        assertEquals(listOf("wifi", "LTE", "notConnected"), reported)
    }
}
