/*
 * Draws a falling-snow effect: a background coroutine moves snowflake bitmaps down and slightly
 * right every 100 ms. initialize sets up the paint, the screen size and two matching lists of
 * points and bitmaps. start launches the loop that moves the points and calls invalidate. onDraw
 * paints each bitmap at the point with the same index, and onDetachedFromWindow cancels the loop.
 */
package com.lorretec.framework.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.lorretec.framework.R

import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Page animation effects
 */
class AnimView: View {

    private var mScreenWidth: Int = 0
    private var mScreenHeight: Int = 0

    /**
     * Positions matched by index with mBitmaps; each pass of the initialize loop adds one entry to
     * both lists.
     */
    private val mPointFs: MutableList<PointF> by lazy { ArrayList() }
    private val mBitmaps: MutableList<Bitmap> by lazy { ArrayList() }

    private var mPointF: PointF? = null

    private lateinit var mPaint: Paint

    private var mJob: Job? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context)
    }

    private fun initialize(context: Context?) {
        mPaint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context!!, android.R.color.holo_red_dark)
            strokeWidth = 8f
        }
        val displayMetrics = context!!.resources.displayMetrics
        mScreenWidth = displayMetrics.widthPixels
        mScreenHeight = displayMetrics.heightPixels
        // Bounds come from the display metrics, not the view size, so points spread across the
        // whole screen; nextInt gives 0 up to bound minus 1.
        for (i in 1..100) {
            var x = Random.nextInt(mScreenWidth).toFloat()
            var y = Random.nextInt(mScreenHeight).toFloat()
            // A coordinate of exactly 0 moves to 24, so no point starts on the top or left edge.
            x = if (x != 0f) x else 24f
            y = if (y != 0f) y else 24f
            val point = PointF(x, y)
            mPointF = PointF(x, 1f * mScreenHeight)
            mPointFs.add(point)
            // The snow drawable is decoded on every pass, once for each point.
            val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.snow)
            mBitmaps.add(bitmap)
        }
    }

    /**
     * 开始动画
     */
    fun start() {
        mJob = GlobalScope.launch {
            try {
                while (isActive) {
                    // Each tick moves a point 1 px right and 20 px down until y reaches the screen
                    // height; on that tick y resets to 10 and x does not move. For example, on a
                    // 1920 px screen, y = 1910 becomes 1930, then 10 on the next tick. x resets to
                    // 10 only once it reaches the width.
                    mPointFs.forEach { point ->
                        if (point.x >= mScreenWidth) {
                            point.x = 10f
                        }
                        if (point.y >= mScreenHeight) {
                            point.y = 10f
                        } else {
                            point.x += 1f
                            point.y += 20f
                        }
                    }
                    invalidate()
                    delay(100)
                }
            } catch (e: Exception) { }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the movement loop when the view leaves the window; start must be called again to
        // resume.
        mJob?.cancel()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // drawBitmap places each bitmap by its top-left corner, so a point marks the top-left of
        // its snowflake.
        canvas?.let { canve ->
            mPointFs.forEachIndexed { index, pointF ->
                val bitmap: Bitmap = mBitmaps[index]
                canve.drawBitmap(bitmap, pointF.x, pointF.y, mPaint)
            }
        }
    }
}
