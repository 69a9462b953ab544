package com.qd.face.sdk

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.qd.face.sdk.fragment.home.SDKHomeFragment
import com.qd.face.sdk.activity.FaceSDKActivity
import com.qd.face.sdk.callback.OnInviteListener
import com.qd.face.sdk.constant.Host
import com.qd.face.sdk.model.InviteShareInfoModel
import com.qd.face.sdk.model.RoomParam
import com.qd.face.sdk.model.SDKParam
import com.qd.face.sdk.provider.FaceSDKProvider
import com.qd.face.sdk.server.FaceApiServer
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the stand-in server, points the SDK at it through the host setting, and opens the SDK the
 * way a host app does (setHost, then startFace).
 */
class FaceSdkRule : ExternalResource() {

    lateinit var server: FaceApiServer
    /** The start's settings (StandInServers), given back after the test. */
    private val before = listOf(FaceSDKProvider.HOST_PROPERTY, "qiniu.upload.url").associateWith { System.getProperty(it) }
    lateinit var controller: ActivityController<FaceSDKActivity>
    val shared = mutableListOf<InviteShareInfoModel>()

    val activity: FaceSDKActivity get() = controller.get()

    override fun before() {
        server = FaceApiServer()
        System.setProperty(FaceSDKProvider.HOST_PROPERTY, server.url())
        System.setProperty("qiniu.upload.url", server.url() + "upload")
    }

    override fun after() {
        // The screen is left as a user leaves it: an answer still on its way then reaches no page
        // (its result would land in the next test, whose application is not set up yet).
        if (::controller.isInitialized) controller.pause().stop().destroy()
        before.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        server.stop()
    }

    fun param() = SDKParam(
        "Green Court", "Li Lei", "13812345678", "p1", "a1",
        listOf(RoomParam("A", "1", "1", "101", "r1"), RoomParam("A", "2", "2", "202", "r2")), "r1"
    )

    fun open(): FaceSDKActivity {
        // The host app calls the SDK from one of its screens.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TaldaBexFaceSDK.setHost(host, Host.QA)
        TaldaBexFaceSDK.startFace(host, param(), object : OnInviteListener {
            override fun onByWeChatShare(visitorInfo: InviteShareInfoModel) {
                shared.add(visitorInfo)
            }
        })
        val intent = shadowOf(host).nextStartedActivity
        controller = Robolectric.buildActivity(FaceSDKActivity::class.java, intent).setup()
        return activity
    }

    /** The page of this type that the SDK screen shows, if any. */
    inline fun <reified T : Fragment> page(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /** Opens the SDK and taps the home entry with this position (0 visitors ... 3 phones). */
    fun openFromHome(position: Int) {
        open()
        await("home items") { (page<SDKHomeFragment>()?.view?.findViewById<ViewGroup>(R.id.itemGroupView)?.childCount ?: 0) > position }
        page<SDKHomeFragment>()!!.requireView().findViewById<ViewGroup>(R.id.itemGroupView).getChildAt(position).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
