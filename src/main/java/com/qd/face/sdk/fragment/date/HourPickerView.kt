/*
 * Hour wheel that holds two lists: mCurrentHourList, the hours allowed for the current case, and
 * mHourList, the full set. populateHours fills both lists, and switchHourData swaps which one the
 * wheel displays.
 */
package com.qd.face.sdk.fragment.date

import android.content.Context
import android.util.AttributeSet
import com.aigestudio.wheelpicker.WheelPicker
import java.util.Calendar
import java.util.Locale

/**
 * 时间选择器
 */
class HourPickerView : WheelPicker {
    private val mHourList: MutableList<String> by lazy {
        ArrayList<String>()
    }

    private val mCurrentHourList: MutableList<String> by lazy {
        ArrayList<String>()
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 获取当前选中时
     */
    val currentHour: String
        get() = data[currentItemPosition] as String

    /**
     * 填充时
     */
    fun populateHours(isToday: Boolean, startHour: Int? = null) {
        val rightNow = Calendar.getInstance(Locale.CHINA)
        // When startHour is given, it replaces the current hour as the lower bound.
        val nowHour = startHour ?: rightNow[Calendar.HOUR_OF_DAY]
        val nowMinute = rightNow[Calendar.MINUTE]
        // For today, the current list runs from the bound to 23 and the full list from 0 to 23,
        // both without leading zeros. Otherwise both lists are identical and zero-padded, starting
        // from startHour or 0; for example, startHour 8 gives "08" to "23", which is 16 entries.
        if (isToday) {
            for (i in nowHour..23) {
                mCurrentHourList.add(i.toString())
            }
            data = mCurrentHourList
            for (i in 0..23) {
                // 所有时
                mHourList.add(i.toString())
            }
        } else {
            for (i in (startHour ?: 0)..23) {
                var hour = i.toString()
                if (i < 10) {
                    hour = "0$i"
                }
                mCurrentHourList.add(hour)
                mHourList.add(hour)
            }
            data = mCurrentHourList
        }
    }

    /**
     * 根据是否为当前日期切换数据源
     */
    fun switchHourData(update: Boolean) {
        // true shows the full list and false the limited one; neither list is rebuilt here.
        data = if(update) {
            mHourList
        } else {
            mCurrentHourList
        }
    }
}
