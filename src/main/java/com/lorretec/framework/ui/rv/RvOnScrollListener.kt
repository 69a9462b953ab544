/*
 * Scroll listener for paged loading. onScrolled records the last visible position from a
 * LinearLayoutManager. When scrolling settles on the last item, it calls load with the current
 * page and a LiveData. canLoad blocks further loads until the caller posts to that LiveData:
 * posting true moves to the next page, and posting false lets the same page be requested again.
 */
package com.lorretec.framework.ui.rv

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RvOnScrollListener(
    private val initPage: Int,
    private val load: (MutableLiveData<Boolean>, Int) -> Unit
) : RecyclerView.OnScrollListener() {

    private val loadLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    private var canLoad = true
    private var lastVisiblePosition = 0
    /**
     * Starts at initPage and grows by one for each true result posted.
     */
    private var currentPage = initPage

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // The observer is attached on the first scroll state change, since the lifecycle owner
        // comes from the RecyclerView's context; the hasObservers check keeps it to one.
        if (!loadLiveData.hasObservers()) {
            // true advances the page; any non-null result allows the next load
            loadLiveData.observe(recyclerView.context as LifecycleOwner, Observer {
                it?.let {
                    if (it) currentPage++
                    canLoad = true
                }
            })
        }
        if (recyclerView.adapter == null) return
        // Example: with 20 items, a load fires only when lastVisiblePosition is 19, the list is
        // idle and no earlier load is pending.
        if (
            canLoad &&
            newState == RecyclerView.SCROLL_STATE_IDLE &&
            (lastVisiblePosition == recyclerView.adapter!!.itemCount - 1)
        ) {
            canLoad = false
            load(loadLiveData, currentPage)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = recyclerView.layoutManager
        if (manager is LinearLayoutManager) {
            // Other layout managers never update lastVisiblePosition, so it keeps its last value,
            // which is 0 at start.
            lastVisiblePosition = manager.findLastVisibleItemPosition()
        }
    }
}
