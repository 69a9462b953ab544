/*
 * Calls onLoading once when scrolling stops with the last item fully visible, then stays quiet
 * until setComplete(true) rearms it.
 */
package com.sylalio.databinding.rv

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 滚动静止且最后一项完全可见时触发加载，加载完成后需调用setComplete(true)
 */
class LoadMoreScrollListener(private val onLoading: LoadMoreScrollListener.() -> Unit) : RecyclerView.OnScrollListener() {
    /**
     * Null until the first state change, so any earlier onScrolled call does nothing.
     */
    private var scrollState: Int? = null
    private var complete: Boolean = true
    fun setComplete(complete: Boolean) {
        this.complete = complete
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // onScrolled ignores scrolling that is not idle, so the check runs here when motion
            // stops.
            onScrolled(recyclerView, 0, 0)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val lm = recyclerView.layoutManager
            if (lm is LinearLayoutManager) {
                val lastCompletelyVisibleItem = lm.findLastCompletelyVisibleItemPosition()
                // With 20 items it fires when index 19 is fully visible; with no items both sides
                // are -1, which also fires.
                if (complete && lastCompletelyVisibleItem == lm.itemCount - 1) {
                    complete = false
                    onLoading()
                }
            }

        }
    }

}
