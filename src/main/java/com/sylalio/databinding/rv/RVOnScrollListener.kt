/*
 * Asks for more data once a list using a LinearLayoutManager comes to rest with its last item
 * fully visible. The check runs only while the recorded scroll state is idle, and after it fires,
 * further loads stay blocked until the caller passes true to setCanLoadMore.
 */
package com.sylalio.databinding.rv

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RVOnScrollListener constructor(private val onLoading: (self: RVOnScrollListener) -> Unit) : RecyclerView.OnScrollListener() {

    /**
     * Stays null until the first state change, so scroll callbacks before then never trigger a
     * load.
     */
    private var scrollState: Int? = null
    private var canLoadMore = true

    fun setCanLoadMore(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
        if (newState == RecyclerView.SCROLL_STATE_IDLE) onScrolled(recyclerView, 0, 0)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val state = scrollState
        if (state != null && state == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val visibleItemCount = layoutManager.childCount
                val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                // With 20 items, a fully visible index 19 fires once; other layout managers never
                // fire.
                if (canLoadMore && lastPosition == totalItemCount - 1) {
                    canLoadMore = false
                    onLoading.invoke(this)
                }
            }
        }
    }
}
