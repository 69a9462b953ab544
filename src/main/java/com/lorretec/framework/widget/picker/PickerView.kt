/*
 * Lays out itemCount endless wheels side by side, all scrolling the same list of hour strings, and
 * draws two lines around the middle row. At construction, initAttributes reads the attributes and
 * fills the hour list from the current hour up to 24. onFinishInflate, which runs only when the
 * view is inflated from XML, then creates the wheels. onSizeChanged pads the view vertically so
 * that five rows fit, and onDraw draws the marker lines.
 */
package com.lorretec.framework.widget.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretec.framework.R
import com.lorretec.framework.ui.dpToPx
import java.util.Calendar
import java.util.Locale

class PickerView : LinearLayout {

    private lateinit var rvList: MutableList<RecyclerView>

    private var itemHeight = 0f

    private lateinit var paint: Paint

    private var lineColor = 0

    private var itemCount = 1

    private val calendarLazy: Calendar by lazy { Calendar.getInstance(Locale.CHINA) }

    private val hourListLazy: ArrayList<String> by lazy { arrayListOf() }

    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PickerView)
        itemCount = typedArray.getInteger(R.styleable.PickerView_pickerItemCount, 1)
        itemHeight = typedArray.getDimension(R.styleable.PickerView_pickerItemHeight, dpToPx(48))
        lineColor = typedArray.getColor(R.styleable.PickerView_pickerLineColor, Color.GRAY)
        typedArray.recycle()

        rvList = arrayListOf()
        // The range is inclusive, so at hour 22 the list is "22", "23", "24". Because HOUR_OF_DAY
        // is at most 23, the list always has at least two entries.
        for (index in calendarLazy.get(Calendar.HOUR_OF_DAY)..24) {
            hourListLazy.add(index.toString())
        }
        orientation = HORIZONTAL
        paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = lineColor
            strokeWidth = 1f
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            val startTopY: Float = height / 2f - itemHeight / 2 - 1f
            canvas.drawLine(
                0f,
                startTopY,
                width * 1f, startTopY, paint
            )
            canvas.drawLine(
                0f,
                startTopY + itemHeight + 2f,
                width * 1f, startTopY + itemHeight + 2f, paint
            )
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (index in 1..itemCount) {
            val wheelRv = WheelRv(context).apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                // Every wheel gets its own adapter, but all of them read the same hour list.
                adapter = PickerAdapter(hourListLazy,itemHeight)
                // start near the middle of the endless list so it can scroll both ways
                scrollToPosition(
                    Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % hourListLazy.size + hourListLazy.size - 2
                )
            }
            rvList.add(wheelRv)
            addView(wheelRv, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ((height - itemHeight * 5) / 2f).toInt().let {
            setPadding(0, it, 0, it)
        }
    }
}
