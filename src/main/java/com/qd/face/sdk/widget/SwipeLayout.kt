/*
 * Lets the user drag the last child of this ConstraintLayout sideways and, on release, settles it
 * either back to left 0 or to a fixed offset on the left, using a ViewDragHelper. Touches are
 * first offered to the helper for interception and then fed to it in onTouchEvent, while
 * computeScroll advances the settle animation frame by frame. The callback caps the drag distance
 * at 30% of the screen width. Separately, a lazily created map caches findViewById results by id.
 */
package com.qd.face.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper

class SwipeLayout : ConstraintLayout {

    private lateinit var mViewDragHelper: ViewDragHelper

    constructor(context: Context?) : super(context) {
        initViewDragHelper()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViewDragHelper()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViewDragHelper()
    }

    private fun initViewDragHelper() {
        // Sensitivity 1.0 keeps the helper's default touch slop; it must exist before any touch or
        // computeScroll call, hence every constructor calls this.
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, SwipeCallback())
    }

    override fun computeScroll() {
        super.computeScroll()
        // invalidate() schedules another draw, which calls computeScroll again, so each settle
        // step runs on the next frame.
        mViewDragHelper.continueSettling(true);
        invalidate()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.onInterceptTouchEvent(ev)
        // Interception lets a horizontal drag over a clickable child be taken over by the helper.
        return mViewDragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        mViewDragHelper.processTouchEvent(event)
        return true
    }

    private inner class SwipeCallback : ViewDragHelper.Callback() {
        private var dragRange: Int

        init {
            dragRange =
                (0.3 * context.resources.displayMetrics.widthPixels).toInt() // 控制滑动范围
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only the last-added child can be dragged; with no children getChildAt(-1) returns
            // null and nothing is captured.
            return child == getChildAt(childCount - 1)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            var actualLeft = left
            // Checks the child's current left, not the proposed one. With dragRange 300: current
            // left 310 returns 300, current left 200 returns the proposed left as is.
            if (child.left >= dragRange) {
                actualLeft = dragRange
            } else if (child.left < -dragRange) {
                actualLeft = -dragRange
            }
            return actualLeft
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return dragRange
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            // Threshold is a quarter of dragRange. With dragRange 300: left -60 slides back to 0,
            // left -100 settles at -300, any left at or above 0 returns to 0.
            if (releasedChild.left >= 0 || releasedChild.left < 0 && releasedChild.left >= -dragRange / 4) {
                mViewDragHelper.smoothSlideViewTo(releasedChild, 0, 0)
            } else {
                // 当向左滑时的距离超过临界值
                mViewDragHelper.smoothSlideViewTo(releasedChild, -dragRange, 0)
            }
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view on a hit; on a miss it searches with findViewById and stores the
     * result. Entries persist until clearViewCache.
     */
    fun findCachedViewById(@IdRes id: Int): View? {
        var targetCache = viewCache
        if (targetCache == null) {
            targetCache = HashMap()
            viewCache = targetCache
        }
        var result = targetCache[id]
        if (result == null) {
            result = findViewById(id)
            targetCache[id] = result
        }
        return result
    }
}
