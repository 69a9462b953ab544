/*
 * Drives the SDK's face pages end to end under Robolectric. Each test seeds sdk.server with JSON
 * records and opens the SDK through FaceSdkRule, where openFromHome(2) taps the third home entry.
 * It then works the views through their data bindings and checks what the server holds afterwards.
 * Server answers arrive on other threads, so those waits go through sdk.await, which idles the
 * main looper and polls for up to ten seconds. Plain idle() calls follow taps whose effect is
 * posted to the main looper. The face helper builds the record shape the list reads, and
 * openFirstFace with detail reaches the detail page used by the last three tests.
 */
package com.qd.face.sdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.qd.face.sdk.binding.DialogPickPhotoBinding
import com.qd.face.sdk.event.EventBus
import com.qd.face.sdk.binding.FaceEditBindingBase
import com.qd.face.sdk.binding.UserFaceListBinding
import com.qd.face.sdk.fragment.face.FaceEditViewModel
import com.qd.face.sdk.model.NetworkStatus
import com.qd.face.sdk.fragment.face.UserFaceEditFragment
import com.qd.face.sdk.fragment.face.UserFaceListFragment
import com.qd.face.sdk.fragment.face.UserFaceDetailFragment
import com.qd.face.sdk.binding.UserFaceDetailBinding
import com.qd.face.sdk.binding.DialogDeleteBinding
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.FileOutputStream

/**
 * Robolectric supplies the Android framework, so fragments, data binding and the main looper run
 * on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class FaceJobsTest {

    /**
     * A fresh rule per test starts a new server and sets the host system properties before the
     * test. Afterwards it destroys the screen, restores the properties and stops the server, so
     * seeded records never carry into another test.
     */
    @get:Rule
    val sdk = FaceSdkRule()

    private fun face(id: String, room: String, name: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("roomId", room)
        addProperty("faceUrl", "http://127.0.0.1/face/$id.jpg")
        addProperty("syncStatus", "downSuccess")
        add("baseUserInfo", JsonObject().apply {
            addProperty("realName", name)
            addProperty("personType", "1")
        })
    }

    @Test
    fun listShowsTheFacesOfTheCurrentRoom() {
        // The faces span two rooms, and param() makes r1 the current room, so only ids 1 and 3
        // should become rows, hence the expected count of 2.
        sdk.server.faces.add(face("1", "r1", "李雷"))
        sdk.server.faces.add(face("2", "r2", "韩梅梅"))
        sdk.server.faces.add(face("3", "r1", "李华"))
        sdk.openFromHome(2)
        // A non-null adapter is taken as the sign that the list answer has been bound.
        sdk.await("face list") {
            sdk.page<UserFaceListFragment>()?.view?.findViewById<RecyclerView>(R.id.listView)?.adapter != null
        }
        val list = sdk.page<UserFaceListFragment>()!!.requireView().findViewById<RecyclerView>(R.id.listView)
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun addingAFaceTakesAPhotoUploadsItAndStoresTheFace() {
        sdk.openFromHome(2)
        val app = sdk.activity.application
        // The permission is granted and a camera activity is registered up front, so
        // ACTION_IMAGE_CAPTURE has somewhere to resolve when the camera choice is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A camera app the capture intent resolves to.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "camera.app.Capture" }
        })
        // The list's 添加人脸 opens the edit page.
        val add = DataBindingUtil.getBinding<UserFaceListBinding>(sdk.page<UserFaceListFragment>()!!.requireView())!!.emptyText
        assertEquals("添加人脸", add.text.toString())
        add.performClick()
        // Runs the work the click posted, so the edit page is among the fragments before page()
        // filters for it.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = sdk.page<UserFaceEditFragment>()!!

        // The photo sheet opens at once with its three choices; choose the camera.
        val sheet = fragment.childFragmentManager.findFragmentByTag("dialogPickPhoto") as DialogFragment
        val choices = DataBindingUtil.getBinding<DialogPickPhotoBinding>(sheet.requireView())!!
        // The three choices are read as the first three children of the camera text's parent, so
        // this check depends on their order in that layout.
        assertEquals(listOf("拍照", "从相册选择", "取消"), (0..2).map { ((choices.cameraText.parent as ViewGroup).getChildAt(it) as TextView).text.toString() })
        choices.cameraText.performClick()
        // Robolectric records the started intent instead of launching anything; its action proves
        // the camera choice asked for an image capture.
        val capture = shadowOf(sdk.activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)

        // The stand-in camera writes its photo where the page asked.
        val viewModel = ViewModelProvider(fragment).get(FaceEditViewModel::class.java)
        // A 400x300 grey JPEG at quality 90 is written to that file before the result is
        // delivered.
        FileOutputStream(viewModel.sourceFile!!).use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result carries null data, so the photo can only reach the page through sourceFile.
        shadowOf(sdk.activity).receiveResult(capture, Activity.RESULT_OK, null)
        val binding = DataBindingUtil.getBinding<FaceEditBindingBase>(fragment.requireView())!!
        // Awaited rather than idled once, because the drawable may appear only after the
        // main-looper work has been run more than once.
        sdk.await("photo in the crop view") { binding.cropView.drawable != null }
        // The crop area takes the page while the photo is cropped.
        assertTrue(binding.cropContainer.isShown)
        // The crop view must fill the root's height minus its vertical padding. For example, a
        // 1920 root with 48 top and 0 bottom padding needs a 1872 crop view.
        assertEquals(binding.root.height - binding.root.paddingTop - binding.root.paddingBottom, binding.cropView.height)

        // Save the crop (its 确定), give a name and a label, then submit.
        val save = binding.cropContainer.getChildAt(2) as TextView
        assertEquals("确定", save.text.toString())
        save.performClick()
        // The view model's bitmap is set once the crop is saved; the form is filled only after
        // that.
        sdk.await("cropped photo") { viewModel.bitmap != null }
        binding.inputEditText.setText("张三")
        binding.nextText.performClick()
        // Pushes the label selection made by tapping nextText into the bound views before their
        // state is read.
        binding.executePendingBindings()
        // The chosen label shows chosen: its ground is not the others'.
        assertTrue(binding.nextText.isSelected)
        // background.current resolves a state-list background to the drawable in use, so the
        // colours compared are the ones actually drawn for the chosen and unchosen labels.
        assertNotEquals((binding.uploadText.background.current as GradientDrawable).color!!.defaultColor,
            (binding.nextText.background.current as GradientDrawable).color!!.defaultColor)
        assertTrue(binding.backText.isEnabled)
        // backText acts as the submit button on this page.
        binding.backText.performClick()

        // The stored record ties the steps together. faceUrl must equal the server url plus the
        // single upload key, which shows the photo went through the upload address the rule set
        // (server url + "upload"). roomId must be the current room r1, and single() fails unless
        // exactly one upload happened.
        sdk.await("face stored") { sdk.server.faces.size() == 1 }
        val stored = sdk.server.faces[0].asJsonObject
        val key = sdk.server.uploads.keys.single()
        assertEquals(sdk.server.url() + key, stored["faceUrl"].asString)
        assertEquals("张三", stored["baseUserInfo"].asJsonObject["realName"].asString)
        assertEquals("r1", stored["roomId"].asString)
    }

    @Test
    fun anEmptyListAfterAFailedLoadShowsTheEmptyPage() {
        // The server fails the first loads (a record it cannot read), then holds no face.
        sdk.server.faces.add(JsonPrimitive("broken"))
        sdk.openFromHome(2)
        // The broken record is removed only after the failed load has shown the empty view. It is
        // removed under the server's lock because the server answers on other threads.
        sdk.await("failed load") { sdk.page<UserFaceListFragment>()?.view?.findViewById<View>(R.id.emptyView) != null }
        synchronized(sdk.server) { sdk.server.faces.remove(0) }
        // The refreshUserFace event asks the list to load again, this time against an empty
        // server.
        EventBus.dispatch("refreshUserFace", "refreshUserFace" to true)
        sdk.await("empty list") {
            sdk.page<UserFaceListFragment>()!!.requireView().findViewById<RecyclerView>(R.id.listView).adapter != null
        }
        // After a successful load with no faces, the empty view is shown rather than left from the
        // failure.
        assertTrue(sdk.page<UserFaceListFragment>()!!.requireView().findViewById<View>(R.id.emptyView).isShown)
    }

    @Test
    fun losingTheNetworkBeforeTheListLoadsShowsTheOfflinePage() {
        // Nothing has loaded yet: the server fails the loads.
        sdk.server.faces.add(JsonPrimitive("broken"))
        sdk.openFromHome(2)
        sdk.await("failed load") { sdk.page<UserFaceListFragment>()?.view?.findViewById<View>(R.id.emptyView) != null }
        // NetworkStatus.connected is global state; the finally block sets it back to true so a
        // failing assertion cannot leave later tests offline.
        try {
            // The activity's network callbacks are called directly, and each call is followed by
            // an idle so the page's update runs. The ?.isShown == true form makes a missing
            // networkView fail the assertion instead of throwing.
            sdk.activity.disConnected()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(sdk.page<UserFaceListFragment>()!!.requireView().findViewById<View>(R.id.networkView)?.isShown == true)
            // Back online it hides; losing the network again shows it again.
            sdk.activity.onConnected("WIFI", "home")
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(sdk.page<UserFaceListFragment>()!!.requireView().findViewById<View>(R.id.networkView)?.isShown == false)
            sdk.activity.disConnected()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(sdk.page<UserFaceListFragment>()!!.requireView().findViewById<View>(R.id.networkView)?.isShown == true)
        } finally {
            NetworkStatus.connected = true
        }
    }

    /** Opens the face list and taps its first row. */
    private fun openFirstFace() {
        sdk.openFromHome(2)
        sdk.await("face list") {
            sdk.page<UserFaceListFragment>()?.view?.findViewById<RecyclerView>(R.id.listView)?.adapter != null
        }
        val list = sdk.page<UserFaceListFragment>()!!.requireView().findViewById<RecyclerView>(R.id.listView)
        // RecyclerView creates no row views until it is measured and laid out; a 1080x1920 layout
        // makes the first row exist, so getChildAt(0) can be clicked.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Looked up afresh on each call, so it reads the binding of the detail page currently shown.
     */
    private fun detail() = DataBindingUtil.getBinding<UserFaceDetailBinding>(sdk.page<UserFaceDetailFragment>()!!.requireView())!!

    @Test
    fun aFacesDetailListsItsDoorsAndSendsItAgain() {
        // Two devices are seeded, which gives the two door rows awaited below.
        for (id in listOf("d1", "d2")) sdk.server.devices.add(JsonObject().apply {
            addProperty("id", id); addProperty("deviceName", "门 $id"); addProperty("deviceStatus", 1)
        })
        sdk.server.faces.add(face("1", "r1", "李雷"))
        openFirstFace()
        sdk.await("door rows") { detail().listView.adapter?.itemCount == 2 }
        detail().executePendingBindings()
        // Resending records the face id in resent, while faces stays at one, so a resend adds no
        // new record.
        detail().reloadButton.performClick()
        sdk.await("sent again") { sdk.server.resent.size() == 1 }
        assertEquals("1", sdk.server.resent[0].asString)
        assertEquals(1, sdk.server.faces.size())
    }

    @Test
    fun deletingAFaceFromItsDetail() {
        sdk.server.faces.add(face("1", "r1", "李雷"))
        openFirstFace()
        detail().executePendingBindings()
        // The delete control is the fifth child of reloadButton's parent; the bindings are
        // executed first so the views hold their bound state.
        val deleteText = (detail().reloadButton.parent as ViewGroup).getChildAt(4)
        deleteText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click's dialog transaction runs during the idle above; without it the tag lookup
        // finds nothing.
        val dialog = sdk.page<UserFaceDetailFragment>()!!.childFragmentManager.findFragmentByTag("dialogDelete")!!
        DataBindingUtil.getBinding<DialogDeleteBinding>(dialog.requireView())!!.confirmButton.performClick()
        sdk.await("face deleted") { sdk.server.faces.size() == 0 }
    }

    @Test
    fun editingAFacesNameKeepsItsPhoto() {
        sdk.server.faces.add(face("1", "r1", "李雷"))
        openFirstFace()
        // The edit menu item leads from the detail page to the edit page for this face.
        shadowOf(sdk.activity).clickMenuItem(R.id.edit)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = sdk.page<UserFaceEditFragment>()!!
        // A face that already has a photo does not open the photo sheet.
        assertNull(fragment.childFragmentManager.findFragmentByTag("dialogPickPhoto"))
        val binding = DataBindingUtil.getBinding<FaceEditBindingBase>(fragment.requireView())!!
        // Until the name changes 提交 is disabled: greyed, its word still readable.
        binding.executePendingBindings()
        // Both conditions must hold: the button is disabled, and its text colour still has full
        // alpha (0xFF).
        assertTrue(!binding.backText.isEnabled && Color.alpha(binding.backText.currentTextColor) == 0xFF)
        binding.inputEditText.setText("李小雷")
        // Re-runs the bindings so the changed name enables submit before it is tapped.
        binding.executePendingBindings()
        binding.backText.performClick()
        sdk.await("name changed") {
            sdk.server.faces[0].asJsonObject["baseUserInfo"].asJsonObject["realName"].asString == "李小雷"
        }
        // The url is unchanged from the one face() built, and there are no uploads, so editing the
        // name sent no new photo.
        assertEquals("http://127.0.0.1/face/1.jpg", sdk.server.faces[0].asJsonObject["faceUrl"].asString)
        assertTrue(sdk.server.uploads.isEmpty())
    }
}
