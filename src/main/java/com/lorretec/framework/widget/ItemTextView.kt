/*
 * Draws a second, separately styled label over an AppCompatTextView's own text, either right after
 * the main text or against the end edge. initAttributes reads the label's text, size, color,
 * gravity and margins from XML and measures both texts with one shared paint. onDraw measures the
 * main text again, switches the paint to the label size and draws the label centred vertically.
 * setLeftText and setLeftTextMarginEnd change the label state and call invalidate.
 */
package com.lorretec.framework.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.lorretec.framework.R
import com.lorretec.framework.ui.dpToPx
import com.lorretec.framework.ui.spToPx

/**
 * 自定义控件 -- 条目样式 TextView + TextView
 * */
class ItemTextView : AppCompatTextView {
    /**
     * Defaults used when the view is built from code or an attribute is missing; spToPx and dpToPx
     * turn them into pixels.
     */
    private var mLeftTextSize = 12.spToPx
    private var mLeftTextMarginEnd :Float = 0f
    private var mLeftTextMarginRight :Float = 4.dpToPx
    private var mLeftTextColor :Int = Color.parseColor("#9F9F9F")
    private var mLeftText: String? = null
    /**
     * Cached widths for placing the label: mTextWidth for gravity 0, mLeftTextWidth for the
     * end-aligned case.
     */
    private var mLeftTextWidth :Float = 0f
    private var mTextWidth :Float = 0f
    private var mLeftTextGravity :Int = 0

    /**
     * One paint is shared between both texts, and its text size switches between the main size and
     * the label size, so every measureText uses the size set just before it.
     */
    private var mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var mFontMetrics: Paint.FontMetrics

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs!!)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs!!)
    }

    /**
     * 属性初始化
     * */
    @SuppressLint("ResourceAsColor")
    private fun initAttributes(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.ItemTextView
        )
        mLeftTextSize = array.getDimension(
            R.styleable.ItemTextView_leftTextSize,
            12.spToPx
        )
        mLeftTextMarginEnd = array.getDimension(
            R.styleable.ItemTextView_leftTextMarginEnd, 0f)
        mLeftText = array.getString(
            R.styleable.ItemTextView_leftText
        )
        mLeftTextGravity = array.getInt(R.styleable.ItemTextView_leftTextGravity, 0)
        mLeftTextMarginRight = array.getDimension(
            R.styleable.ItemTextView_leftTextMarginRightText, 4.dpToPx
        )
        mLeftTextColor = array.getColor(
            R.styleable.ItemTextView_leftTextColor, Color.parseColor("#9F9F9F")
        )
        array.recycle()

        // The paint starts at the main text's size, so mTextWidth below measures the main text.
        mPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = mLeftTextColor
            textSize = this@ItemTextView.textSize
        }
        mFontMetrics = mPaint.fontMetrics
        // Measured from the text at inflation, and measured again on each draw.
        mTextWidth = mPaint.measureText(text.toString())
        val left = mLeftText
        if (left != null) {
            mPaint.textSize = mLeftTextSize
            mLeftTextWidth = mPaint.measureText(left)
        }
    }

    /**
     * 绘制自定义左侧文字
     * @param canvas Canvas?
     * */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            val leftText = mLeftText
            if (leftText != null) {
                mPaint.apply {
                    color = mLeftTextColor
                    textSize = this@ItemTextView.textSize
                    mTextWidth = measureText(this@ItemTextView.text.toString())
                    textSize = mLeftTextSize
                }
                // Distance from the vertical centre down to the baseline: half the text height
                // minus the descent. For example, ascent -30 and descent 8 give 19 - 8 = 11.
                val s = (mPaint.descent() - mPaint.ascent()) / 2 - mPaint.descent()

                // Gravity 0 puts the label after the main text plus mLeftTextMarginRight. Any
                // other value aligns it to the end. For example, width 300, label 40, paddingEnd
                // 16 and margin 0 give x = 244.
                val startX =
                    if (mLeftTextGravity == 0) paddingStart + mTextWidth + mLeftTextMarginRight
                    else this@ItemTextView.width - mLeftTextWidth - paddingEnd - mLeftTextMarginEnd
                // height / 2 is integer division, so an odd height drops half a pixel before s is
                // added.
                val startY = this@ItemTextView.height / 2 + s
                drawText(leftText, startX, startY, mPaint)
            }
        }
    }

    /**
     * 设置左侧文字
     * @param text String?
     * */
    fun setLeftText(text: String?) {
        // A null argument is ignored, so this method cannot clear the label.
        text?.let {
            // The width uses the left text size.
            mPaint.textSize = mLeftTextSize
            mLeftTextWidth = mPaint.measureText(text)
            mLeftText = text
            invalidate()
        }
    }

    /**
     * This margin only affects the end-aligned position, not gravity 0.
     */
    fun setLeftTextMarginEnd(margin: Float) {
        mLeftTextMarginEnd = margin
        invalidate()
    }
}
