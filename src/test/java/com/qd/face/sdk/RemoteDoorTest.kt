/*
 * Checks remote door opening. Two devices are seeded and the door page is opened from home entry
 * 1. Tapping the second row must make the server record device d2 as opened.
 */
package com.qd.face.sdk

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.qd.face.sdk.fragment.door.RemoteOpenDoorFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class RemoteDoorTest {

    @get:Rule
    val sdk = FaceSdkRule()

    @Test
    fun tappingADoorOpensIt() {
        // The door sound (assets/open_door.wav) plays for 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        for (id in listOf("d1", "d2")) sdk.server.devices.add(JsonObject().apply {
            addProperty("id", id); addProperty("deviceName", "门 $id"); addProperty("deviceStatus", 1)
        })
        sdk.openFromHome(1)
        sdk.await("doors") {
            sdk.page<RemoteOpenDoorFragment>()?.view?.findViewById<RecyclerView>(R.id.deviceListView)?.adapter != null
        }
        val list = sdk.page<RemoteOpenDoorFragment>()!!.requireView().findViewById<RecyclerView>(R.id.deviceListView)
        assertEquals(2, list.adapter!!.itemCount)
        // The list is measured and laid out so its row views exist before getChildAt(1) is
        // clicked.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(1).performClick()
        // The open request answers on another thread, so the server's record is awaited; its
        // single entry must be the tapped row's id, d2.
        sdk.await("door opened") { sdk.server.openedDoors.size() == 1 }
        assertEquals("d2", sdk.server.openedDoors[0].asString)
    }
}
