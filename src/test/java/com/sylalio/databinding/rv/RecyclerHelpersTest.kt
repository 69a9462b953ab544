/*
 * Shows a RecyclerView with a DataBindingAdapter over two ToolbarThemeState items and checks that
 * rows bind and report clicks by adapter position. It then drives LoadMoreScrollListener by
 * calling its scroll callbacks directly. shown builds, attaches and lays out the list at once, so
 * child views exist without waiting for a frame.
 */
package com.sylalio.databinding.rv

import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretec.framework.R
import com.lorretec.framework.binding.UiStateBinding
import com.lorretec.framework.ui.binding.ToolbarThemeState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The binding list adapter (rows bound by position, clicks by position) and the load-more listener. */
@RunWith(RobolectricTestRunner::class)
class RecyclerHelpersTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Two distinct values in themeBackgroundColorRes; the first test expects each row's background
     * ColorDrawable to carry its own item's value.
     */
    private val items = listOf(0x11111111, 0x22222222).map { ToolbarThemeState().apply { themeBackgroundColorRes = it } }

    private fun shown(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        activity.setContentView(this)
        // measure with 0 specs (UNSPECIFIED) followed by a fixed 1080 x 1920 layout makes the
        // RecyclerView create and bind its rows now, so getChildAt works right after.
        measure(0, 0)
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun rowsAreBoundAndClickedByTheirPosition() {
        val clicked = mutableListOf<Int>()
        // The bind action receives the position and binds that item; executePendingBindings
        // applies it at once, so the background is set before the assertions run.
        val list = shown(DataBindingAdapter<ToolbarThemeState, UiStateBinding>(items, { R.layout.ui_state }) { holder, binding, _ ->
            holder.setBindAction { binding.setUiState(items[it]); binding.executePendingBindings() }
            holder.setOnItemClickListener { clicked += it }
        })
        for (row in items.indices) {
            assertEquals(items[row].themeBackgroundColorRes, (list.getChildAt(row).background as ColorDrawable).color)
        }
        // Clicking the second child must hand position 1, not the item, to the click listener.
        list.getChildAt(1).performClick()
        assertEquals(listOf(1), clicked)
    }

    @Test
    fun loadsMoreOnceAtTheEndUntilTheLoadCompletes() {
        var loads = 0
        val list = shown(DataBindingAdapter<ToolbarThemeState, UiStateBinding>(items, { R.layout.ui_state }) { _, _, _ -> })
        val listener = LoadMoreScrollListener { loads++ }
        // A scroll before any idle state loads nothing. Across the idle and the next two scrolls
        // exactly one load fires, and another fires only after setComplete(true).
        listener.onScrolled(list, 0, 10)
        assertEquals(0, loads)
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE)
        listener.onScrolled(list, 0, 10)
        listener.onScrolled(list, 0, 10)
        assertEquals(1, loads)
        listener.setComplete(true)
        listener.onScrolled(list, 0, 10)
        assertEquals(2, loads)
    }

    @Test
    fun loadsMoreWhenAScrollToTheEndComesToRest() {
        var loads = 0
        val list = shown(DataBindingAdapter<ToolbarThemeState, UiStateBinding>(items, { R.layout.ui_state }) { _, _, _ -> })
        val listener = LoadMoreScrollListener { loads++ }
        // Here a scroll during a drag followed by the idle state is enough for the load to have
        // fired by the time idle is reported.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING)
        listener.onScrolled(list, 0, 10)
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE)
        assertEquals(1, loads)
    }
}
