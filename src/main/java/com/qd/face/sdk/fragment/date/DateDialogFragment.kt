/*
 * Shows a bottom-sheet picker whose layout depends on an integer style and reports the chosen
 * value to the parent fragment, which must implement OnDateCallback. newInstance stores the style
 * in the arguments, onCreate reads it back and casts the parent, onCreateView inflates the day or
 * time layout into a ViewStub, and onViewCreated fills the hour and minute wheels and links them.
 * confirmSelection reads the wheels, writes the results into the callback and dismisses. The
 * callback holds the state shared between dialogs (hour, minute, today flag), so a style 2 pick
 * can seed a later style 3 dialog.
 */
package com.qd.face.sdk.fragment.date

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qd.face.sdk.R
import com.qd.face.sdk.binding.DialogDateBinding

// style 1 shows the day picker, styles 2 and 3 the time picker
class DateDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreate from parentFragment, so the dialog has to be shown as a child of a fragment
     * implementing OnDateCallback, otherwise the cast throws.
     */
    private lateinit var mOnDateCallback: OnDateCallback
    /**
     * Stays null when the fragment has no arguments; Bundle.getInt yields 0 if the key is missing.
     */
    private var style: Int? = null

    /**
     * Exposed to the layout through binding.dateViewModel; it pushes the wheel values into the
     * callback before closing the dialog.
     */
    fun confirmSelection() {
        when (style) {
            1 -> {
                val dayPickerView =
                    requireView().findViewById<DatePickerView>(R.id.dayPickerView)
                // The first day entry counts as today, and later time dialogs read this flag to
                // limit hours and minutes.
                mOnDateCallback.setToday(dayPickerView.isFirstItem)
                mOnDateCallback.onDateSelected(
                    1,
                    dayPickerView.currentDay,
                    dayPickerView.time
                )
            }
            else -> {
                // Only style 2 stores the hour and minute, so that a following style 3 dialog can
                // start one minute after them.
                if (style == 2) {
                    val hourPickerView =
                        requireView().findViewById<HourPickerView>(R.id.hourPickerView)
                    mOnDateCallback.setHour(hourPickerView.currentHour.toInt())

                    val minutePickerView =
                        requireView().findViewById<MinutePickerView>(R.id.minutePickerView)
                    mOnDateCallback.setMinute(minutePickerView.getCurrentMinute().toInt())
                }

                val hourPickerView =
                    requireView().findViewById<HourPickerView>(R.id.hourPickerView)

                val minutePickerView =
                    requireView().findViewById<MinutePickerView>(R.id.minutePickerView)

                // Both time styles report the wheel strings joined by a colon, for example hour
                // "14" and minute "05" give "14:05", with an empty third argument.
                mOnDateCallback.onDateSelected(
                    style!!,
                    hourPickerView.currentHour + ":" + minutePickerView.getCurrentMinute(),
                    ""
                )
            }
        }
        // Dismissed only after the callback has received the values.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOnDateCallback = parentFragment as OnDateCallback
        arguments?.let {
            // Arguments are restored by the fragment manager, so the style survives recreation.
            style = it.getInt(STYLE_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding =
            DataBindingUtil.inflate<DialogDateBinding>(
                inflater,
                R.layout.dialog_date,
                container,
                false
            )

        // Data binding returns null here once the stub has been inflated, and the safe call then
        // skips inflation.
        val stub: ViewStub? = binding.dayViewStubProxy.viewStub
        stub?.apply {
            // Styles 2 and 3 share the time layout; any other value keeps the stub's own
            // layoutResource.
            when (style) {
                1 -> {
                    this.layoutResource = R.layout.dialog_day_picker
                }
                2 -> {
                    this.layoutResource = R.layout.dialog_time_picker
                }
                3 -> {
                    this.layoutResource = R.layout.dialog_time_picker
                }
            }
            // Must run here so the picker IDs exist when onViewCreated looks them up.
            this.inflate()

        }
        binding.dateViewModel = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Style 2 starts the wheels from the current time when the day is today; style 3 starts
        // from the stored time plus one minute.
        when (style) {
            2 -> {
                requireView().findViewById<HourPickerView>(R.id.hourPickerView)
                    .populateHours(mOnDateCallback.isToday())
                requireView().findViewById<MinutePickerView>(R.id.minutePickerView)
                    .populateMinutes(mOnDateCallback.isToday())
            }
            3 -> {
                // start one minute after the stored time
                if (mOnDateCallback.getMinute() == 59) {
                    // For example a stored 10:59 becomes hour 11 and minute 0; a null hour stays
                    // null because of the safe call.
                    mOnDateCallback.setHour(mOnDateCallback.getHour()?.plus(1))
                    mOnDateCallback.setMinute(0)
                } else {
                    mOnDateCallback.setMinute(mOnDateCallback.getMinute()?.plus(1))
                }
                requireView().findViewById<HourPickerView>(R.id.hourPickerView)
                    .populateHours(mOnDateCallback.isToday(), mOnDateCallback.getHour())
                requireView().findViewById<MinutePickerView>(R.id.minutePickerView)
                    .populateMinutes(mOnDateCallback.isToday(), mOnDateCallback.getMinute())
            }
        }
        when (style) {
            1 -> {
            }
            else -> {
                // The minute wheel follows the hour wheel: the first hour entry keeps the
                // restricted minute list, any later hour shows all sixty minutes.
                requireView().findViewById<HourPickerView>(R.id.hourPickerView)
                    .setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
                        override fun onWheelSelected(position: Int) {
                            if (position != 0) {
                                requireView().findViewById<MinutePickerView>(R.id.minutePickerView)
                                    .updateData(true)
                            } else {
                                requireView().findViewById<MinutePickerView>(R.id.minutePickerView)
                                    .updateData(false)
                            }
                        }

                        // Scroll events are not needed, because only the final selection changes
                        // the minute list.
                        override fun onWheelScrollStateChanged(state: Int) {
                        }

                        override fun onWheelScrolled(offset: Int) {
                        }

                    })

            }
        }

    }

    /**
     * Passing the style through arguments rather than a constructor keeps it available after the
     * fragment is recreated.
     */
    companion object Factory {
        private const val STYLE_KEY = "dialogStyle"
        fun newInstance(style: Int): DateDialogFragment {
            val fragment = DateDialogFragment()
            val bundle = Bundle()
            bundle.putInt(STYLE_KEY, style)
            fragment.arguments = bundle
            return fragment
        }
    }

}
