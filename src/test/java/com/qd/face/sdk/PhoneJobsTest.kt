/*
 * Tests the phone pages: the list opened from home entry 3, the edit page (router page 4), the
 * detail page (page 5) and the room sheet. Records are seeded in sdk.server.phones, and r1 is the
 * current room from the rule's param(). Tests either tap through from home, or call
 * FragmentRouter.showPage with arguments to land on a page directly, then check the stored
 * numbers. submitNumber types a number and runs the bindings so the submit state is current. It
 * taps submit only when submit is enabled and returns it, so a test can assert on that state.
 */
package com.qd.face.sdk

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonObject
import com.qd.face.sdk.activity.FragmentRouter
import com.qd.face.sdk.binding.DialogDeleteBinding
import com.qd.face.sdk.binding.PhoneEditBinding
import com.qd.face.sdk.binding.PhoneListBinding
import com.qd.face.sdk.binding.PhoneEditBindingBase
import com.qd.face.sdk.fragment.room.RoomDialogFragment
import com.qd.face.sdk.fragment.phone.PhoneDetailFragment
import com.qd.face.sdk.fragment.phone.PhoneEditFragment
import com.qd.face.sdk.fragment.phone.PhoneEditViewModel
import androidx.lifecycle.ViewModelProvider
import com.qd.face.sdk.fragment.phone.PhoneListFragment
import com.qd.face.sdk.model.PhoneEditParam
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneJobsTest {

    @get:Rule
    val sdk = FaceSdkRule()

    /**
     * One phone record for a room; authorTel holds the number that the assertions read back.
     */
    private fun phone(id: String, room: String, number: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("roomId", room)
        addProperty("syncStatus", "downSuccess")
        addProperty("authorTel", number)
    }

    /** Types the number into the edit page and taps its submit button. */
    private fun submitNumber(number: String): View {
        val binding = DataBindingUtil.getBinding<PhoneEditBinding>(sdk.page<PhoneEditFragment>()!!.requireView())!!
        binding.phoneEditText.setText(number)
        binding.executePendingBindings()
        // Submit is the second child of the edit text's parent, so this lookup depends on that
        // layout order.
        val submit = (binding.phoneEditText.parent as ViewGroup).getChildAt(1)
        // Guarded so a disabled submit is never clicked; the caller checks isEnabled on the
        // returned view instead.
        if (submit.isEnabled) submit.performClick()
        return submit
    }

    @Test
    fun listShowsThePhoneOfTheCurrentRoom() {
        sdk.server.phones.add(phone("7", "r2", "13900000002"))
        sdk.server.phones.add(phone("8", "r1", "13900000001"))
        sdk.openFromHome(3)
        sdk.await("phone list") { sdk.page<PhoneListFragment>()?.view?.findViewById<RecyclerView>(R.id.listView)?.adapter != null }
        val list = sdk.page<PhoneListFragment>()!!.requireView().findViewById<RecyclerView>(R.id.listView)
        // Only the r1 phone becomes a row. buttonStatus is GONE while the room has a phone.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, sdk.page<PhoneListFragment>()!!.buttonStatus.get())
    }

    @Test
    fun addingAPhoneStoresItForTheCurrentRoom() {
        sdk.openFromHome(3)
        // buttonStatus turning VISIBLE marks an empty room's loaded list; only then is the add
        // entry tapped.
        sdk.await("phone list") { sdk.page<PhoneListFragment>()?.buttonStatus?.get() == View.VISIBLE }
        assertEquals("电话转接", sdk.activity.title)
        val add = DataBindingUtil.getBinding<PhoneListBinding>(sdk.page<PhoneListFragment>()!!.requireView())!!.emptyView
        assertEquals("添加转接号码", add.text.toString())
        add.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("提交", (submitNumber("13912345678") as TextView).text.toString())
        sdk.await("phone stored") { sdk.server.phones.size() == 1 }
        val stored = sdk.server.phones[0].asJsonObject
        assertEquals("13912345678", stored["authorTel"].asString)
        // The new number is stored for r1, the room that was current when it was added.
        assertEquals("r1", stored["roomId"].asString)
    }

    @Test
    fun aWrongOrShortNumberIsNotSent() {
        sdk.open()
        FragmentRouter.showPage(4)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Ten digits keep submit disabled. Eleven digits enable it, but the number is still
        // rejected with a phoneError message.
        assertFalse("ten digits keep submit off", submitNumber("1391234567").isEnabled)
        assertTrue(submitNumber("12345678901").isEnabled)
        assertEquals("请输入正确的手机号码!", ViewModelProvider(sdk.page<PhoneEditFragment>()!!).get(PhoneEditViewModel::class.java).phoneError.value)
        // Waits briefly so any request that had been sent could reach the server before its store
        // is checked for emptiness.
        Thread.sleep(200)
        assertEquals(0, sdk.server.phones.size())
    }

    @Test
    fun editingAPhoneChangesTheStoredNumber() {
        sdk.server.phones.add(phone("8", "r1", "13900000001"))
        sdk.open()
        // The phoneEditParam argument opens the edit page for the existing phone 8, so submitting
        // changes that record rather than adding one.
        FragmentRouter.showPage(4, "phoneEditParam" to PhoneEditParam("8", "13900000001"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        submitNumber("13700000009")
        sdk.await("number changed") { sdk.server.phones[0].asJsonObject["authorTel"].asString == "13700000009" }
    }

    @Test
    fun deletingAPhoneFromItsDetailPage() {
        sdk.server.phones.add(phone("8", "r1", "13900000001"))
        sdk.open()
        // The detail page is opened with its id, number and status passed as arguments.
        FragmentRouter.showPage(5, "phoneId" to "8", "phoneNumber" to "13900000001", "phoneStatus" to true)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        shadowOf(sdk.activity).clickMenuItem(R.id.delete)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = sdk.page<PhoneDetailFragment>()!!.childFragmentManager.findFragmentByTag("dialogDelete")!!
        DataBindingUtil.getBinding<DialogDeleteBinding>(dialog.requireView())!!.confirmButton.performClick()
        sdk.await("phone deleted") { sdk.server.phones.size() == 0 }
    }

    @Test
    fun choosingAnotherRoomShowsItsPhone() {
        sdk.server.phones.add(phone("8", "r1", "13900000001"))
        sdk.openFromHome(3)
        sdk.await("phone list") { sdk.page<PhoneListFragment>()?.view?.findViewById<RecyclerView>(R.id.listView)?.adapter != null }
        val binding = DataBindingUtil.getBinding<PhoneListBinding>(sdk.page<PhoneListFragment>()!!.requireView())!!
        binding.locationView.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = sdk.page<PhoneListFragment>()!!.childFragmentManager.findFragmentByTag("dialogRoom") as RoomDialogFragment
        val rooms = sheet.requireView().findViewById<ViewGroup>(R.id.roomListView)
        // The sheet lists both rooms of param().
        assertEquals(2, rooms.childCount)
        // Rows follow the room list: the second row is room r2, which has no phone.
        ((rooms.getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // The current room changes at the tap itself, before any reload finishes.
        assertEquals("r2", TaldaBexFaceSDK.sdkParam.currentRoomId)
        sdk.await("empty list for r2") { sdk.page<PhoneListFragment>()!!.buttonStatus.get() == View.VISIBLE }
    }

    @Test
    fun aPhoneDeletedMeanwhileLeavesTheListOnRefresh() {
        sdk.server.phones.add(phone("8", "r1", "13900000001"))
        sdk.openFromHome(3)
        sdk.await("phone list") { sdk.page<PhoneListFragment>()?.view?.findViewById<RecyclerView>(R.id.listView)?.adapter?.itemCount == 1 }
        // The phone is deleted elsewhere; the user picks the same room again, which reloads the list.
        synchronized(sdk.server) { sdk.server.phones.remove(0) }
        DataBindingUtil.getBinding<PhoneListBinding>(sdk.page<PhoneListFragment>()!!.requireView())!!.locationView.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = sdk.page<PhoneListFragment>()!!.childFragmentManager.findFragmentByTag("dialogRoom") as RoomDialogFragment
        ((sheet.requireView().findViewById<ViewGroup>(R.id.roomListView).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        sdk.await("empty list") { sdk.page<PhoneListFragment>()!!.buttonStatus.get() == View.VISIBLE }
        // After the reload the list holds no rows, so the phone removed on the server is gone from
        // the list.
        assertEquals(0, sdk.page<PhoneListFragment>()!!.requireView().findViewById<RecyclerView>(R.id.listView).adapter!!.itemCount)
    }

    @Test
    fun aRefusedEditShowsTheServersMessage() {
        sdk.open()
        // The server no longer has phone 9.
        FragmentRouter.showPage(4, "phoneEditParam" to PhoneEditParam("9", "13900000001"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        submitNumber("13700000009")
        sdk.await("error dialog") {
            sdk.page<PhoneEditFragment>()!!.childFragmentManager.findFragmentByTag("phoneEditError")?.view != null
        }
        val dialog = sdk.page<PhoneEditFragment>()!!.childFragmentManager.findFragmentByTag("phoneEditError")!!
        val binding = DataBindingUtil.getBinding<PhoneEditBindingBase>(dialog.requireView())!!
        // errorTitle and errorMessage are read from the error dialog's binding; the message is the
        // text the server sent with the refusal.
        assertEquals("编辑失败", binding.errorTitle)
        assertEquals("号码不存在", binding.errorMessage)
    }
}
