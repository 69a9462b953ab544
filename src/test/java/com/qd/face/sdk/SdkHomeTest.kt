/*
 * Robolectric tests of the SDK home screen: FaceSdkRule opens the SDK, and each test counts the
 * function items the home fragment adds to its item group after the rule's server answers.
 */
package com.qd.face.sdk

import android.view.ViewGroup
import com.qd.face.sdk.fragment.home.SDKHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkHomeTest {

    @get:Rule
    val sdk = FaceSdkRule()

    /**
     * Returns null until an SDKHomeFragment is attached and has a view, so callers must wait
     * before reading it.
     */
    private fun items(): ViewGroup? = sdk.activity.supportFragmentManager.fragments
        .filterIsInstance<SDKHomeFragment>().firstOrNull()?.view?.findViewById(R.id.itemGroupView)

    @Test
    fun openingTheSdkListsTheServersFunctions() {
        sdk.open()
        // The 0 fallback keeps polling while the fragment or its view does not exist yet.
        sdk.await("home items") { (items()?.childCount ?: 0) > 0 }
        assertEquals(4, items()!!.childCount)
        assertEquals("人脸门禁", sdk.activity.title)
    }

    @Test
    fun onlySelectedFunctionsAreShown() {
        // Unselecting the second server function before opening drops the count from 4 to 3.
        sdk.server.functions[1].asJsonObject.addProperty("select", false)
        sdk.open()
        sdk.await("home items") { (items()?.childCount ?: 0) > 0 }
        assertEquals(3, items()!!.childCount)
    }
}
