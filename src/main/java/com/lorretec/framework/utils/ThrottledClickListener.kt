/*
 * A click listener that drops clicks arriving within intervalMillis of the last run.
 */
package com.lorretec.framework.utils

import android.view.View

class ThrottledClickListener(
    private val intervalMillis: Long,
    private val onClickAction: () -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // With an interval of 500 and a run ending at 1000, a click at 1400 is dropped and one at
        // 1501 runs.
        if ((currentTime - lastClickTime) > intervalMillis) {
            onClickAction()
            lastClickTime = System.currentTimeMillis()
        }
    }
}
