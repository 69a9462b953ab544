/*
 * Checks that PickerAdapter maps every position onto its three values by remainder, while
 * reporting Int.MAX_VALUE items so the wheel can scroll without end. Position 4 binds 4 % 3 = 1,
 * the value "09", and position 3002 gives view type 3002 % 3 = 2.
 */
package com.lorretec.framework.widget.picker

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The picker wheel is endless: positions wrap around its values. */
@RunWith(RobolectricTestRunner::class)
class PickerAdapterTest {
    @Test
    fun positionsWrapAroundTheValues() {
        val adapter = PickerAdapter(mutableListOf("08", "09", "10"), 48f)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(4))
        adapter.onBindViewHolder(holder, 4)
        assertEquals("09", (holder.itemView as AppCompatTextView).text.toString())
        assertEquals(Int.MAX_VALUE, adapter.itemCount)
        assertEquals(2, adapter.getItemViewType(3 * 1000 + 2))
    }
}
