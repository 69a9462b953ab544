/*
 * Wheel of seven days starting today, each labelled month and day plus 今天, 明天 or a weekday. times
 * keeps each row's year at the same index, so time reports the year of the selected row even when
 * the week crosses into a new year.
 */
package com.qd.face.sdk.fragment.date

import android.content.Context
import android.util.AttributeSet
import com.aigestudio.wheelpicker.WheelPicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期选择器
 */
class DatePickerView : WheelPicker {
    private val times: MutableList<String> by lazy {
        ArrayList<String>()
    }

    constructor(context: Context?) : super(context)
    /**
     * Only this constructor fills the wheel; the single-argument constructor leaves data empty.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val sdf = SimpleDateFormat("MM月dd日", Locale.CHINA)
        val calendar = Calendar.getInstance(Locale.CHINA)
        calendar.set(Calendar.YEAR, calendar[Calendar.YEAR])
        val dateList: ArrayList<String> = ArrayList()
        for (i in 0..6) {
            // Advances one day for each row after the first, so row i is today plus i days.
            if (i > 0) calendar.add(Calendar.DAY_OF_MONTH, 1)
            val millis = calendar.timeInMillis
            times.add(calendar[Calendar.YEAR].toString())
            val weekStr = when (i) {
                0 -> "今天"
                1 -> "明天"
                else -> {
                    getWeek(calendar)
                }
            }
            dateList.add(sdf.format(Date(millis)) + weekStr)
        }
        data = dateList
    }

    /**
     * Maps each of Calendar's seven DAY_OF_WEEK constants to a short Chinese weekday.
     */
    private fun getWeek(c: Calendar): String {
        var week = ""
        when (c.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> week = "周一"
            Calendar.TUESDAY -> week = "周二"
            Calendar.WEDNESDAY -> week = "周三"
            Calendar.THURSDAY -> week = "周四"
            Calendar.FRIDAY -> week = "周五"
            Calendar.SATURDAY -> week = "周六"
            Calendar.SUNDAY -> week = "周日"
        }
        return week
    }

    /**
     * 当前选中日期
     */
    val currentDay: String
        get() = data[currentItemPosition] as String

    /**
     * Relies on times and data having the same order and length.
     */
    val time: String
        get() = times[currentItemPosition]

    /**
     * True only when the 今天 row is selected.
     */
    val isFirstItem: Boolean
        get() = currentItemPosition == 0


}
