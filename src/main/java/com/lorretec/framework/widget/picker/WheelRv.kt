/*
 * Serves as one wheel inside PickerView, as a RecyclerView that passes only a fifth of the
 * vertical fling speed on to the standard fling.
 */
package com.lorretec.framework.widget.picker

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class WheelRv : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    // slows down vertical flings
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Integer division truncates, so 2400 becomes 480, and the horizontal velocity passes
        // through unchanged.
        return super.fling(velocityX, velocityY / 5)
    }
}
