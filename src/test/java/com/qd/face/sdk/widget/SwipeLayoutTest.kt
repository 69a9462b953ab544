/*
 * Checks that SwipeLayout treats a touch with no movement as a tap. One child row is given a fixed
 * 1000 by 100 size, a down and an up at the same point are dispatched, and pending animation time
 * is run. The row must then still sit at its laid-out position.
 */
package com.qd.face.sdk.widget

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SwipeLayoutTest {

    @Test
    fun aTapWithoutDraggingLeavesTheRowClosed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = SwipeLayout(activity)
        val row = View(activity)
        layout.addView(row, ViewGroup.LayoutParams(1000, 100))
        activity.setContentView(layout, ViewGroup.LayoutParams(1000, 100))
        // Measuring and laying out by hand gives the row real bounds without waiting for a layout
        // pass.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 1000, 100)

        // Both events share one down time, and the up comes 50 ms later at the same point, so no
        // drag distance is ever reported.
        val time = SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500f, 50f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 500f, 50f, 0))
        // Let any slide run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Called once more so that any scroll step the layout takes there is applied before the
        // row's edge is read.
        layout.computeScroll()

        // 0 is where layout put the row, so any other value means the tap moved or opened it.
        assertEquals(0, row.left)
    }
}
