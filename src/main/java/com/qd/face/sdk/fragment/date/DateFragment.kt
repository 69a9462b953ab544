/*
 * Custom validity screen where the user picks a day, then a start time, then an end time. Each
 * pick opens DateDialogFragment through showPicker, and the result comes back through
 * onDateSelected into three observable fields bound to the layout. Later steps are blocked until
 * earlier ones are set, and changing an earlier value resets the later ones to the placeholder.
 * submitInviteDate sends the chosen values on the EventBus under "inviteDate" and then navigates
 * back.
 */
package com.qd.face.sdk.fragment.date

import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.ObservableField
import com.lorretec.framework.ui.fragment.AbstractFragment
import com.google.android.material.snackbar.Snackbar
import com.qd.face.sdk.R
import com.qd.face.sdk.binding.DateFragmentBinding
import com.qd.face.sdk.event.EventBus
import com.qd.face.sdk.model.CustomerInviteDate

/**
 * 自定义有效期
 */
class DateFragment : AbstractFragment<DateFragmentBinding>(),
    OnDateCallback {
    companion object {
        fun newInstance(): DateFragment {
            return DateFragment()
        }

        /**
         * Marker for an unset field; the checks compare fields against it, so it must match the
         * initial text of date, startTime and endTime.
         */
        private const val placeholderText = "请选择时间"
    }

    /**
     * 开始日期
     */
    val date: ObservableField<String> by lazy {
        ObservableField("请选择时间")
    }

    /**
     * 开始时间
     */
    val startTime: ObservableField<String> by lazy {
        ObservableField("请选择时间")
    }

    /**
     * 结束时间
     */
    val endTime: ObservableField<String> by lazy {
        ObservableField("请选择时间")
    }

    /**
     * 选中仅今天
     */
    private var enabled = false

    /**
     * 选择的开始时
     */
    private var startDay: Int? = null

    /**
     * 选择的结束时
     */
    private var endDay: Int? = null

    /**
     * 当前年份
     */
    private var year: String? = null

    /**
     * The callback's hour and minute slots are backed by startDay and endDay, so whatever is
     * stored through setHour and setMinute comes back here unchanged.
     */
    override fun getHour(): Int? = startDay

    override fun getMinute(): Int? = endDay

    override fun setHour(hour: Int?) {
        startDay = hour
    }

    override fun setMinute(minute: Int?) {
        endDay = minute
    }

    /**
     * 设置仅今天
     */
    override fun setToday(isToday: Boolean) {
        enabled = isToday
    }

    /**
     * 获取是否仅今天
     */
    override fun isToday(): Boolean = enabled

    private val layoutRes by lazy { R.layout.f_date }

    /**
     * 布局id
     */
    override fun getLayoutId(): Int {
        return layoutRes
    }

    /**
     * 检查是否选择了日期
     */
    private fun checkDateSelected(): Boolean {
        // Any value other than the placeholder counts as chosen. When the fragment has no view,
        // the Snackbar is anchored to the first child of the activity's decor view instead.
        if (date.get() == placeholderText) {
            var viewRoot = view
            if (viewRoot == null) {
                val decorView = activity?.window?.decorView as ViewGroup
                viewRoot = decorView.getChildAt(0)
            }
            val snackbar = Snackbar.make(
                viewRoot,
                "请先选择日期",
                Snackbar.LENGTH_LONG
            )
            snackbar.show()
            return false
        }
        return true
    }

    /**
     * 提交自定义时间
     */
    fun submitInviteDate() {
        // The year from the last style-1 selection is prefixed to the date label; the !! calls
        // assume none of the fields has been set to null.
        val dateString = year + date.get()!!
        val startHour = startTime.get()!!
        val endHour = endTime.get()!!
        EventBus.dispatch(
            "inviteDate",
            "inviteDate" to CustomerInviteDate(
                dateString, startHour, endHour
            )
        )
        // Leaves the screen only after the event has been dispatched.
        activity?.onBackPressed()
    }


    /**
     * 初始化View
     */
    override fun onBindingCreated(contentViewDataBinding: DateFragmentBinding) {
        super.onBindingCreated(contentViewDataBinding)
        // Exposes this fragment to the layout through the binding's fragment variable.
        contentViewDataBinding.fragment = this
    }

    /**
     * Type 1 opens the picker unconditionally, type 2 needs a date, and type 3 needs both a date
     * and a start time. For example, type 3 with a date chosen but no start time shows "请先选择开始时间"
     * and opens nothing; if both are missing, both messages appear.
     */
    fun showPicker(type: Int) {
        var intercept = true
        when (type) {
            2 -> {
                intercept = checkDateSelected()
            }
            3 -> {
                val dateSelected = checkDateSelected()
                if (startTime.get() == placeholderText) {
                    var viewRoot = view
                    if (viewRoot == null) {
                        val decorView = activity?.window?.decorView as ViewGroup
                        viewRoot = decorView.getChildAt(0)
                    }
                    Snackbar.make(viewRoot, "请先选择开始时间", Snackbar.LENGTH_LONG)
                        .show()
                    intercept = false
                } else {
                    intercept = dateSelected
                }
            }
        }
        if (intercept) {
            DateDialogFragment.newInstance(type).show(childFragmentManager, "")
        }
    }

    /**
     * 操作回传
     *
     * @param style 操作类型
     * @param data  结果
     */
    override fun onDateSelected(style: Int, data: String, year: String) {
        // Choosing a different date clears the start and end times, and a different start time
        // clears the end time, so a later value is never kept against a changed earlier one;
        // choosing the same value again keeps them.
        if (style == 1) {
            this.year = year
            if(date.get() != data) {
                startTime.set(placeholderText)
                endTime.set(placeholderText)
            }
            date.set(data)
        } else if (style == 2) {
            // 开始时间
            if(startTime.get() != data) {
                endTime.set(placeholderText)
            }
            startTime.set(data)
        } else if (style == 3) {
            // 结束时间
            endTime.set(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the title text through the base fragment's title field.
        getTitleData().set("自定义有效期")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
