/*
 * Exercises the visitor invite pages: the invite form opened from home entry 0, the date page for
 * a custom window, and the records list. Each test taps views through their data bindings and
 * idles the main looper for page changes. Where the server answers asynchronously it waits with
 * sdk.await, then checks sdk.server.invites or the listener's calls collected in sdk.shared. pick
 * opens a date-page field's picker and confirms whatever the picker preselects, so these tests
 * rely on the pickers' defaults and never scroll them.
 */
package com.qd.face.sdk

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.qd.face.sdk.binding.DateFragmentBinding
import com.qd.face.sdk.binding.DialogDateBinding
import com.qd.face.sdk.binding.InviteShareFragmentBinding
import com.qd.face.sdk.binding.ItemInviteRecordBinding
import com.qd.face.sdk.binding.VisitorInviteBinding
import com.qd.face.sdk.fragment.date.DateDialogFragment
import com.qd.face.sdk.fragment.date.DateFragment
import com.qd.face.sdk.fragment.invite.InviteRecordsFragment
import com.qd.face.sdk.fragment.invite.InviteShareFragment
import com.qd.face.sdk.fragment.invite.VisitorInviteFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InviteJobsTest {

    @get:Rule
    val sdk = FaceSdkRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Both binding helpers look the page up again on each call, so they stay valid after the pages
     * change.
     */
    private fun inviteBinding() =
        DataBindingUtil.getBinding<VisitorInviteBinding>(sdk.page<VisitorInviteFragment>()!!.requireView())!!

    private fun dateBinding() =
        DataBindingUtil.getBinding<DateFragmentBinding>(sdk.page<DateFragment>()!!.requireView())!!

    /** Taps a field of the date page and confirms the picker that opens. */
    private fun pick(field: android.view.View) {
        field.performClick()
        idle()
        // single() fails if the tap opened no picker or more than one.
        val dialog = sdk.page<DateFragment>()!!.childFragmentManager.fragments.filterIsInstance<DateDialogFragment>().single()
        DataBindingUtil.getBinding<DialogDateBinding>(dialog.requireView())!!.confirmTextView.performClick()
        idle()
    }

    @Test
    fun creatingAnInviteForTodayOpensTheSharePage() {
        sdk.openFromHome(0)
        inviteBinding().smsItem.performClick()
        inviteBinding().footerText.performClick()
        inviteBinding().shareButton.performClick()
        sdk.await("share page") { sdk.page<InviteShareFragment>()?.view != null }
        // Exactly one invite is stored, with reasons "0"; the share below must show the label that
        // goes with that reason.
        assertEquals(1, sdk.server.invites.size())
        assertEquals("0", sdk.server.invites[0].asJsonObject["reasons"].asString)

        // Submitting the share page calls the listener's onByWeChatShare, which the rule collects
        // into sdk.shared.
        DataBindingUtil.getBinding<InviteShareFragmentBinding>(sdk.page<InviteShareFragment>()!!.requireView())!!
            .submitButton.performClick()
        val shared = sdk.shared.single()
        // The invite link is the server url plus "visitor/" plus the id the server gave the stored
        // invite.
        assertEquals(sdk.server.url() + "visitor/" + sdk.server.invites[0].asJsonObject["id"].asString, shared.inviteUrl)
        assertEquals("亲友来访", shared.reason)
    }

    @Test
    fun aChosenDateRangeBecomesTheInvitesWindow() {
        sdk.openFromHome(0)
        inviteBinding().moreItem.performClick()
        idle()
        val date = dateBinding()
        // Order matters: the date field is set first, because aStartTimeNeedsADateFirst shows
        // bottomItem opens no picker without a date.
        pick(date.topItem)
        pick(date.bottomItem)
        pick(date.middleItem)
        val fragment = sdk.page<DateFragment>()!!
        // The end time must have moved off the prompt shown while nothing is chosen.
        assertNotEquals("请选择时间", fragment.endTime.get())
        // submitInviteDate is called on the fragment directly, and the idle then applies the page
        // change it causes.
        fragment.submitInviteDate()
        idle()

        inviteBinding().smsItem.performClick()
        inviteBinding().shareButton.performClick()
        sdk.await("invite stored") { sdk.server.invites.size() == 1 }
        val invite = sdk.server.invites[0].asJsonObject
        // The end is one minute after the start, both on the chosen day.
        assertEquals(60_000L, invite["endTime"].asLong - invite["startTime"].asLong)
    }

    @Test
    fun aStartTimeNeedsADateFirst() {
        sdk.open()
        // Jumps straight to page 1, the date page, without going through the invite form, so no
        // date has been chosen.
        com.qd.face.sdk.activity.FragmentRouter.showPage(1)
        idle()
        dateBinding().bottomItem.performClick()
        idle()
        assertTrue(sdk.page<DateFragment>()!!.childFragmentManager.fragments.none { it is DateDialogFragment })
    }

    @Test
    fun recordsListTheInvitesAndCancelOne() {
        for (id in listOf("5", "6")) {
            sdk.server.invites.add(JsonObject().apply {
                addProperty("id", id)
                addProperty("cardId", "card-$id")
                // Both invites span one hour (3,600,000 ms), and both start out noUsed.
                addProperty("startTime", 1_765_000_000_000L)
                addProperty("endTime", 1_765_003_600_000L)
                addProperty("voStatus", "noUsed")
            })
        }
        sdk.openFromHome(0)
        shadowOf(sdk.activity).clickMenuItem(R.id.record)
        sdk.await("records") {
            sdk.page<InviteRecordsFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null
        }
        val list = sdk.page<InviteRecordsFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        // Measuring and laying out creates the row views, so the second row can be fetched.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The second row is expected to be invite id 6: the checks below require invites[1] to
        // become failure while invites[0] stays noUsed.
        val row = DataBindingUtil.getBinding<ItemInviteRecordBinding>(list.getChildAt(1))!!
        row.executePendingBindings()
        row.actionButton.performClick()
        sdk.await("cancelled") { sdk.server.invites[1].asJsonObject["voStatus"].asString == "failure" }
        assertEquals("noUsed", sdk.server.invites[0].asJsonObject["voStatus"].asString)
    }
}
