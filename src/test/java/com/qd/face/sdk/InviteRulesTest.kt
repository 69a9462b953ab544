/*
 * Checks invite time rules without opening any screen: InviteParam's start, end and label for the
 * preset and custom windows, and the hours HourPickerView offers. signIn sets
 * TaldaBexFaceSDK.sdkParam before each test, so code that reads the signed-in room finds one.
 */
package com.qd.face.sdk

import com.qd.face.sdk.fragment.date.HourPickerView
import com.qd.face.sdk.model.CustomerInviteDate
import com.qd.face.sdk.model.InviteParam
import com.qd.face.sdk.model.RoomParam
import com.qd.face.sdk.model.SDKParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class InviteRulesTest {

    @Before
    fun signIn() {
        TaldaBexFaceSDK.sdkParam = SDKParam("Green Court", "Li Lei", "13812345678", "p1", "a1",
            listOf(RoomParam("A", "1", "1", "101", "r1")), "r1")
    }

    @Test
    fun theVisitWindowFollowsTheChosenTime() {
        // timeValue 1 starts at midnight and ends at 23:59, that is (23*60+59) = 1439 minutes, or
        // 86,340,000 ms.
        val tomorrow = InviteParam().apply { timeValue = 1 }
        val start = Calendar.getInstance(Locale.CHINA).apply { timeInMillis = tomorrow.startTime!! }
        assertEquals(0, start[Calendar.HOUR_OF_DAY])
        assertEquals((23 * 60 + 59) * 60_000L, tomorrow.endTime!! - tomorrow.startTime!!)

        // A custom window without a chosen date has no label; with one, it spans the chosen times.
        val custom = InviteParam().apply { timeValue = 2 }
        assertNull(custom.timeLabel)
        // Only the month and day of the date text reach the label. 09:30 to 11:00 is 90 minutes,
        // or 5,400,000 ms.
        custom.customerInviteDate = CustomerInviteDate("202612月24日周四", "09:30", "11:00")
        custom.timeValue = 2
        assertEquals("12月24日\t09:30-11:00", custom.timeLabel)
        assertEquals(90 * 60_000L, custom.endTime!! - custom.startTime!!)
    }

    @Test
    fun todaysHoursStartAtTheCurrentHour() {
        // populateHours(true) begins at the current hour, written without padding; false gives all
        // 24 hours starting at "00".
        val today = HourPickerView(RuntimeEnvironment.getApplication(), null).apply { populateHours(true) }
        assertEquals(Calendar.getInstance(Locale.CHINA)[Calendar.HOUR_OF_DAY].toString(), today.data[0])
        val later = HourPickerView(RuntimeEnvironment.getApplication(), null).apply { populateHours(false) }
        assertEquals(24, later.data.size)
        assertEquals("00", later.data[0])
    }
}
