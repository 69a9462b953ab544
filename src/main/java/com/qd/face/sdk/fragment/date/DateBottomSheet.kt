/*
 * A bottom sheet that shows either a day picker or hour and minute pickers, chosen by a style
 * number that newInstance stores in the arguments. It reports the choice to its parent fragment.
 * onCreate casts the parent to OnDateCallback and reads the style. onCreateView fills the view
 * stub with the matching layout, and onViewCreated seeds the time pickers from callback values.
 * submitSelection reads the pickers, writes values back through the callback, calls onDateSelected
 * and dismisses, so the sheet must be shown as a child of a fragment that implements
 * OnDateCallback.
 */
package com.qd.face.sdk.fragment.date

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qd.face.sdk.R
import com.qd.face.sdk.databinding.DialogDateBinding

/**
 * 日期、时间选择器
 */
class DateBottomSheet :
    BottomSheetDialogFragment() {
    private lateinit var callback: OnDateCallback
    private var dialogStyle: Int? = null
    companion object {
        private const val ARG_DIALOG_STYLE = "dialogStyle"

        fun newInstance(dialogStyle: Int): DateBottomSheet {
            val dateBSDF = DateBottomSheet()
            val bundle = Bundle()
            bundle.putInt(ARG_DIALOG_STYLE, dialogStyle)
            dateBSDF.arguments = bundle
            return dateBSDF
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the parent fragment does not implement OnDateCallback.
        callback = parentFragment as OnDateCallback
        // Stays null when no arguments bundle is set.
        dialogStyle = arguments?.getInt(ARG_DIALOG_STYLE)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = DataBindingUtil.inflate<DialogDateBinding>(inflater, R.layout.dialog_date, container, false)
        val dayViewStubProxy = inflate.dayViewStub
        // 显示时间选择或者日期选择
        val dayPickerStub = dayViewStubProxy.viewStub
        // The proxy's viewStub is null once the stub has been inflated, so the layout is inflated
        // at most once per binding.
        if (dayPickerStub != null) {
            // Style 1 uses the day layout and styles 2 and 3 the time layout; any other value
            // leaves layoutResource as declared in dialog_date.
            if (dialogStyle == 1) {
                dayPickerStub.layoutResource = R.layout.dialog_day_picker
            } else if (dialogStyle == 2 || dialogStyle == 3) {
                dayPickerStub.layoutResource = R.layout.dialog_time_picker
            }
            dayPickerStub.inflate()
        }
        inflate.setFragment(this)
        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (dialogStyle) {
            2 -> {
                requireView().findViewById<HourPickerView>(R.id.hourPickerView).initPicker(callback.isTimeLimited())
                requireView().findViewById<MinutePickerView>(R.id.minutePickerView).initPicker(callback.isTimeLimited())
            }
            3 -> {
                // 默认选中时间为当前选中时间的下一分钟
                if (callback.getSelectedMinute() == 59) {
                    callback.setSelectedHour(callback.getSelectedHour()?.plus(1))
                    callback.setSelectedMinute(0)
                } else {
                    callback.setSelectedMinute(callback.getSelectedMinute()?.plus(1))
                }
                requireView().findViewById<HourPickerView>(R.id.hourPickerView).initPicker(callback.isTimeLimited(), callback.getSelectedHour())
                requireView().findViewById<MinutePickerView>(R.id.minutePickerView).initPicker(callback.isTimeLimited(), callback.getSelectedMinute())
            }
        }
        // Every style other than 1 attaches the wheel listener to the hour picker.
        if (dialogStyle != 1) {
            requireView().findViewById<HourPickerView>(R.id.hourPickerView)
                .setOnWheelChangeListener(WheelChangeListener(this))
        }
    }

    fun submitSelection() {
        if (dialogStyle != 1) {
            // Only style 2 stores the picker values in the callback before reporting; style 3
            // reports without storing them.
            if (dialogStyle == 2) {
                val hour: HourPickerView = requireView().findViewById(R.id.hourPickerView)
                val minute: MinutePickerView = requireView().findViewById(R.id.minutePickerView)
                callback.setSelectedHour(hour.currentHour.toInt())
                callback.setSelectedMinute(minute.currentMinute.toInt())
            }
            val hour: HourPickerView = requireView().findViewById(R.id.hourPickerView)
            val minute: MinutePickerView = requireView().findViewById(R.id.minutePickerView)
            // Reports the style and the text hour:minute, with an empty third argument.
            callback.onDateSelected(dialogStyle!!, hour.currentHour + ":" + minute.currentMinute, "")
        } else {
            val dailyPicker = requireView().findViewById<DatePickerView>(R.id.dayPickerView)
            callback.setSelectedDate(dailyPicker.getSelectedDate())
            // The day style always reports 1, with the picker's currentDay and time.
            callback.onDateSelected(1, dailyPicker.currentDay, dailyPicker.time)
        }
        // Runs after the callback in both branches.
        dismiss()
    }
}
