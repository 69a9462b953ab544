/*
 * Builds a RecyclerView with the LVRV and rvAdapter builders and a LambdaBindingAdapter that
 * inflates ui_state for each item and binds a ToolbarThemeState to it. After a manual measure and
 * layout at 1080 by 1920, the test checks that there is one child per item and that each row's
 * background color equals its item's value.
 */
package com.lorretec.framework.ui.rv

import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorretec.framework.R
import com.lorretec.framework.binding.UiStateBinding
import com.lorretec.framework.ui.binding.ToolbarThemeState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A list whose rows are binding layouts, each row bound to its item. */
@RunWith(RobolectricTestRunner::class)
class ListBindingTest {
    @Test
    fun eachRowIsInflatedFromItsLayoutAndBoundToItsItem() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Three distinct values, so a row bound to the wrong item would show a different color.
        val items = listOf(0x11111111, 0x22222222, 0x33333333).map {
            ToolbarThemeState().apply { themeBackgroundColorRes = it }
        }
        val list = RecyclerView(activity)
        list.LVRV {
            rvAdapter {
                // The bindings are executed at once so each background is set before the
                // assertions, which never idle the looper.
                LambdaBindingAdapter<ToolbarThemeState, UiStateBinding>(items, { R.layout.ui_state }) { binding, item, _ ->
                    binding.setUiState(item)
                    binding.executePendingBindings()
                }
            }
        }
        activity.setContentView(list)
        // Measuring and laying out by hand makes the RecyclerView create and bind its rows without
        // waiting for a frame; all three rows fit in the 1920 height.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        assertEquals(items.size, list.childCount)
        for (row in 0 until list.childCount) {
            val background = list.getChildAt(row).background as ColorDrawable
            assertEquals(items[row].themeBackgroundColorRes, background.color)
        }
    }
}
