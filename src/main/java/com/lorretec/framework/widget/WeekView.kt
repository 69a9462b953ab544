/*
 * Draws a single row of day labels, each centred in one of seven equal columns across the padded
 * width, and can highlight one column with a rounded rectangle. initAttributes reads the styled
 * attributes, builds the shared paint and measures each label's width and one glyph's height once.
 * onDraw reuses those measurements on every pass and switches the paint colour for the highlight
 * and for each label. setDaysOfWeek and setSelectedDay only assign fields and do not call
 * invalidate, so a redraw has to be requested separately.
 */
package com.lorretec.framework.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.lorretec.framework.R

class WeekView : View {
    private lateinit var paint: Paint

    private var textColor = 0

    private var weekendTextColor = 0

    private var textSize = 0f

    private var textHeight = 0

    private var textStyle = 0

    private var cellColor = 0

    private var cellWidth = 0f

    private var selectedColor = 0

    private lateinit var daysOfWeek: Array<String>

    /**
     * Column number counted from 1 (1 is the first label). -2 turns the highlight off, while the
     * attribute's default of -1 still draws it, two columns left of the padded start.
     */
    private var selectedWeek: Int = -2

    /**
     * Holds seven widths indexed like daysOfWeek, so the label array can hold at most seven
     * entries.
     */
    private val mWeekTextWidthsLazy: FloatArray by lazy { FloatArray(7) }

    private var cellRadius = 2f

    constructor(context: Context?) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeekView)
        textColor = typedArray.getColor(R.styleable.WeekView_weekTextColor, Color.parseColor("#000000"))
        selectedColor =
            typedArray.getColor(R.styleable.WeekView_weekSelectedColor, Color.parseColor("#FFFFFF"))
        weekendTextColor =
            typedArray.getColor(R.styleable.WeekView_weekendTextColor, Color.parseColor("#000000"))
        textSize = typedArray.getDimension(R.styleable.WeekView_weekTextSize, 12f)
        cellWidth = typedArray.getDimension(R.styleable.WeekView_weekCellWidth, 56f)
        textStyle = typedArray.getInt(R.styleable.WeekView_weekTextStyle, 0)
        cellColor = typedArray.getColor(R.styleable.WeekView_weekTextCellColor, 0)
        cellRadius = typedArray.getDimension(R.styleable.WeekView_weekCellRadius, 2f)
        selectedWeek = typedArray.getInt(R.styleable.WeekView_selectedWeek, -1)
        val textArray = typedArray.getTextArray(R.styleable.WeekView_weekTexts)
        // An empty or missing weekTexts attribute falls back to seven built-in labels, which start
        // with the weekend day at index 0.
        daysOfWeek = if (textArray == null || textArray.isEmpty()) {
            arrayOf("日", "一", "二", "三", "四", "五", "六")
        } else {
            textArray.map { it.toString() }.toTypedArray()
        }
        typedArray.recycle()

        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = textColor
        paint.textSize = textSize
        if (textStyle == 1) paint.typeface = Typeface.DEFAULT_BOLD
        daysOfWeek.forEachIndexed { index, string ->
            mWeekTextWidthsLazy[index] = paint.measureText(string)
        }
        val bound = Rect()
        // The height of one sample glyph is used for vertical centring of every label.
        paint.getTextBounds("日", 0, 1, bound)
        textHeight = bound.height()
        this.paint = paint
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // For example, width 700 with no padding gives columns 100 wide.
            val colWidth = (width - paddingStart - paddingEnd) / 7f
            if (selectedWeek != -2) {
                paint.color = cellColor
                // Converts the 1-based column to an x offset. With 100-wide columns, selectedWeek
                // 3 spans x 200 to 300.
                val startX: Float = paddingStart + (selectedWeek - 1) * colWidth
                // The float-coordinate drawRoundRect overload needs API 21, so older devices draw
                // no highlight.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRoundRect(
                        startX,
                        0f,
                        startX + colWidth,
                        height.toFloat() * 1,
                        cellRadius,
                        cellRadius,
                        paint
                    )
                }
            }
            daysOfWeek.forEachIndexed { index, s ->
                paint.color = if (index == 0 || index == 6) weekendTextColor else textColor
                // A selectedColor of 0 means no override, so the selected label keeps its normal
                // or weekend colour.
                if (selectedColor != 0 && selectedWeek == index + 1) paint.color = selectedColor
                val dayXStart: Float = (colWidth - mWeekTextWidthsLazy[index]) / 2
                val startX: Float = paddingStart + index * colWidth + dayXStart
                // This is the text baseline. For example, height 60 and textHeight 20 give 60 − 20
                // = 40, so the glyph fills y 20 to 40 and is vertically centred.
                val startY: Float = height - (height - textHeight) / 2f
                canvas.drawText(s, startX, startY, paint)
            }
        }
    }

    fun setDaysOfWeek(days: Array<String>) {
        daysOfWeek = days
    }

    fun setSelectedDay(day: Int) {
        selectedWeek = day
    }

}
