/*
 * Shows minutes as two-digit strings on a wheel and keeps two lists: all minutes 00 to 59, and a
 * restricted list running from a start minute to 59. populateMinutes builds both lists and shows
 * the restricted one. updateData then only switches the wheel between them, so it relies on
 * populateMinutes having run first. getCurrentMinute reads from whichever list is on display.
 */
package com.qd.face.sdk.fragment.date

import android.content.Context
import android.util.AttributeSet
import com.aigestudio.wheelpicker.WheelPicker
import java.util.Calendar
import java.util.Locale

class MinutePickerView : WheelPicker {

    /**
     * Full list; populateMinutes fills it after the restricted list.
     */
    private val mMinuteList: MutableList<String> by lazy { mutableListOf<String>() }

    /**
     * Restricted list shown first, e.g. "35" to "59" when starting at minute 35.
     */
    private val mCurrentMinuteList: MutableList<String> by lazy { mutableListOf<String>() }

    /**
     * Pads single digits, so 5 becomes "05" and 42 stays "42".
     */
    private fun fillMinuteList(minuteList: MutableList<String>) {
        for (minute in 0..59) {
            val minuteString: String = if (minute < 10) {
                "0$minute"
            } else {
                minute.toString()
            }
            minuteList.add(minuteString)
        }
    }

    // true shows every minute, false only the minutes from the start minute on
    fun updateData(update: Boolean) {
        if (update) {
            data = mMinuteList
        } else {
            data = mCurrentMinuteList
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    )

    /**
     * Indexes the list the wheel currently shows, so the same position can mean different minutes
     * after updateData.
     */
    fun getCurrentMinute(): String {
        return (data)[currentItemPosition] as String
    }

    /**
     * When today and no start is given, the current minute is used, so at 14:37 the list runs "37"
     * to "59"; a start of 0 gives the full range. When not today, the list starts at the given
     * minute or 0.
     */
    fun populateMinutes(isToday: Boolean, startMinute: Int? = null) {
        if (isToday) {
            val startIndex = startMinute
                ?: Calendar.getInstance(Locale.CHINA).get(Calendar.MINUTE)
            if (startIndex == 0) {
                fillMinuteList(mCurrentMinuteList)
            } else {
                for (minute in startIndex..59) {
                    val minuteString: String = if (minute < 10) {
                        "0$minute"
                    } else {
                        minute.toString()
                    }
                    mCurrentMinuteList.add(minuteString)
                }
            }
        } else {
            val startIndex = startMinute ?: 0

            for (minute in startIndex..59) {
                val minuteString: String = if (minute < 10) {
                    "0$minute"
                } else {
                    minute.toString()
                }
                mCurrentMinuteList.add(minuteString)
            }

        }
        // The restricted list is shown first, matching the first hour entry.
        data = mCurrentMinuteList

        fillMinuteList(mMinuteList)
    }

}
