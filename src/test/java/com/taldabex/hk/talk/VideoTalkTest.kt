/*
 * Drives the video intercom call screen against HkTalkServer, a local server that
 * CloudTalkProvider.HOST_PROPERTY points the code at. setUp registers door-1, initialises
 * CloudTalkSDK, collects every state the SDK reports and waits for the cloud session. incomingCall
 * feeds a push through handlePushMessage and builds the VideoTalkActivity it starts. The tests
 * then click the data-bound buttons and check what the server received: door openings and call
 * records. Because the screen polls call status once a second, await waits by moving the main
 * looper's clock on as well as sleeping.
 */
package com.taldabex.hk.talk

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.hikvision.cloud.sdk.CloudOpenSDK
import com.taldabex.hk.talk.databinding.ActivityVideoTalkBinding
import com.taldabex.hk.talk.model.TalkCallInfoModel
import com.taldabex.hk.talk.model.TalkControlModel
import com.taldabex.hk.talk.provider.CloudTalkProvider
import com.taldabex.hk.talk.sdk.CallStateListener
import com.taldabex.hk.talk.sdk.Host
import com.taldabex.hk.talk.sdk.Orientation
import com.taldabex.hk.talk.server.HkTalkServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class VideoTalkTest {
    /**
     * Created per test so that its opened and records lists start empty.
     */
    private lateinit var server: HkTalkServer
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The listener may be called from another thread while the test reads the list, so a
     * copy-on-write list is used.
     */
    private val states = CopyOnWriteArrayList<Int>()
    /** The run's own setting (StandInServers'), put back after the test. */
    private val runHost = System.getProperty(CloudTalkProvider.HOST_PROPERTY)

    @Before
    fun setUp() {
        server = HkTalkServer()
        // door-1 is the deviceId every call push below uses.
        server.devices.add("door-1")
        System.setProperty(CloudTalkProvider.HOST_PROPERTY, server.url())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        CloudTalkSDK.init(app, Host.QA)
        CloudTalkSDK.setTalkStateListener(object : CallStateListener {
            override fun onStateChanged(state: Int) { states.add(state) }
        })
        // The tests need a working cloud session, so setUp blocks until the SDK reports it is
        // ready.
        await("cloud session") { CloudOpenSDK.getInstance().isInitSuccess }
    }

    @After
    fun tearDown() {
        CloudTalkSDK.setTalkStateListener(null)
        // Puts back the run's own host setting, or removes the property if there was none.
        if (runHost == null) System.clearProperty(CloudTalkProvider.HOST_PROPERTY)
        else System.setProperty(CloudTalkProvider.HOST_PROPERTY, runHost)
        server.stop()
    }

    private fun await(what: String, condition: () -> Boolean) {
        // Fails with the waited-for step's name after 15 seconds; the deadline is checked before
        // each idle.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            // Moves the clock on, so the screen's once-a-second status poll runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // A real sleep gives threads outside the main looper time to make progress.
            Thread.sleep(50)
        }
    }

    /** The door station's push opens the call screen; returns it with its binding. */
    private fun incomingCall(serial: String, control: TalkControlModel): Pair<VideoTalkActivity, ActivityVideoTalkBinding> {
        // After the replace on the next line, the body is the JSON object inside a pair of double
        // quotes with spaces around it, such as "{"deviceCode":"QC601",...}". handlePushMessage
        // must accept this quoted form and return true.
        val push = """ "{\"deviceCode\":\"QC601\",\"deviceSerial\":\"$serial\",\"deviceId\":\"door-1\",""" +
            """\"projectName\":\"一期\",\"deviceName\":\"东门\",\"periodNumber\":3,\"buildingNumber\":5,""" +
            """\"unitNumber\":2,\"roomNo\":\"0801\"}" """
        assertTrue(CloudTalkSDK.handlePushMessage(app, "user-1", control, null, push.replace("\\\"", "\"")))
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(VideoTalkActivity::class.java, intent).setup().get()
        // The binding is read from the content root. executePendingBindings makes the bound values
        // readable at once instead of after the next frame.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val binding = DataBindingUtil.getBinding<ActivityVideoTalkBinding>(root)!!
        binding.executePendingBindings()
        return activity to binding
    }

    @Test
    fun answeredCallOpensTheDoorAndRecordsTheTalk() {
        val (activity, binding) = incomingCall("SN-1", TalkControlModel(Orientation.PORTRAIT))
        // The location joins projectName and deviceName: 一期 plus 东门.
        assertEquals("一期东门", binding.viewModel!!.location.get())
        // The answer button works once the station rings (first status poll).
        await("answered") { binding.answerButton.performClick(); states.contains(2) }
        // callTime only gets a value once the call is in progress.
        await("talking") { binding.viewModel!!.callTime.get() != null }
        // The SDK's status for SN-1 must read onCall while the call is in progress.
        assertEquals("onCall", CloudOpenSDK.getInstance().getVideoIntercomCallStatus("SN-1"))

        binding.openGateButton.performClick()
        await("door opened") { server.opened.size() == 1 }
        // The opening request must name the calling device and the user from the push call.
        val open = server.opened[0].asJsonObject
        assertEquals("door-1", open["deviceId"].asString)
        assertEquals("user-1", open["userId"].asString)

        binding.hangUpButton.performClick()
        await("record posted") { server.records.size() == 1 }
        assertTrue(activity.isFinishing)
        // An answered call reports states 1, 2 and 3, in that order.
        assertEquals(listOf(1, 2, 3), states)
        val record = server.records[0].asJsonObject
        // An answered call is recorded with callStatus 4 and isReceived true.
        assertEquals("4", record["callStatus"].asString)
        assertTrue(record["isReceived"].asBoolean)
        // The room number joins periodNumber, buildingNumber, unitNumber and roomNo with #: 3, 5,
        // 2 and 0801 give 3#5#2#0801.
        assertEquals("3#5#2#0801", record["roomNumber"].asString)
        // After the hang-up, the SDK's status for SN-1 reads ring again.
        assertEquals("ring", CloudOpenSDK.getInstance().getVideoIntercomCallStatus("SN-1"))
    }

    @Test
    fun unansweredCallIsRejectedAfterTheRingTimeout() {
        // With ringTimeout set to 2 and no answer, the screen must finish by itself.
        val (activity, binding) = incomingCall("SN-2", TalkControlModel(Orientation.PORTRAIT, ringTimeout = 2))
        await("ring timeout") { activity.isFinishing }
        await("record posted") { server.records.size() == 1 }
        val record = server.records[0].asJsonObject
        // An unanswered call is recorded with callStatus 2 and isReceived false, states skip 2, no
        // door opens and callTime stays null.
        assertEquals("2", record["callStatus"].asString)
        assertFalse(record["isReceived"].asBoolean)
        assertEquals(listOf(1, 3), states)
        assertTrue(server.opened.size() == 0 && binding.viewModel!!.callTime.get() == null)
    }

    @Test
    fun onlyCallPushesFromTheDoorStationOpenTheScreen() {
        val control = TalkControlModel(Orientation.LANDSCAPE)
        // A QC602 push, an unparsable entity with no body, and two nulls are all refused, and no
        // screen starts.
        assertFalse(CloudTalkSDK.handlePushMessage(app, "u", control, null, """{"deviceCode":"QC602","deviceSerial":"S"}"""))
        assertFalse(CloudTalkSDK.handlePushMessage(app, "u", control, "{not json", null))
        assertFalse(CloudTalkSDK.handlePushMessage(app, "u", control, null, null))
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // The entity form wins over the event body and carries the call in eventBody.
        val entity = """{"skno":2,"talk":2,"eventBody":{"deviceCode":"QC601","deviceSerial":"S","userId":"x"}}"""
        // The entity is used and the body "{}" ignored; the call details come from eventBody.
        assertTrue(CloudTalkSDK.handlePushMessage(app, "u", control, entity, "{}"))
        val info = shadowOf(app).nextStartedActivity.getSerializableExtra(VideoTalkActivity.TALK_INFO) as TalkCallInfoModel
        assertEquals("S", info.deviceSerial)
        // The userId comes from the handlePushMessage argument u, not from eventBody's x.
        assertEquals("u", info.userId)
    }
}
