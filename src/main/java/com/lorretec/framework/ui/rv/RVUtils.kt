/*
 * Extension helpers that configure a RecyclerView in builder style: linear layout setup, adapter
 * and divider installation, and paging and pull-to-refresh wiring. The paging and refresh helpers
 * give the caller a MutableLiveData to post to when its work ends. An observer on it, bound to the
 * view's context as lifecycle owner, resets the loading or refresh state.
 */
package com.lorretec.framework.ui.rv

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Fixed size and horizontal orientation are set before init runs, so the init block can override
 * either.
 */
fun <T : RecyclerView> T.LHRV(init: T.() -> Unit) {
    setHasFixedSize(true)
    layoutManager = LinearLayoutManager(context).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    }
    init()
}

/**
 * Same setup as LHRV but with the default vertical LinearLayoutManager.
 */
fun <T : RecyclerView> T.LVRV(init: T.() -> Unit) {
    setHasFixedSize(true)
    layoutManager = LinearLayoutManager(context)
    init()
}

fun <T : RecyclerView> T.rvAdapter(adapter: () -> RecyclerView.Adapter<*>) {
    this.adapter = adapter()
}

fun <T : RecyclerView> T.rvItemDecoration(colorRes: Int? = null, margin: () -> Float) {
    // The Float margin is truncated by toInt, so 7.9 becomes 7 pixels.
    addItemDecoration(RVItemDecoration(margin().toInt(), colorRes))
}

/**
 * Pages start at initPage; loadObserver receives the page to load and must post to the LiveData to
 * allow the next load.
 */
fun RecyclerView.rvLoadListener(initPage: Int, loadObserver: (MutableLiveData<Boolean>, Int) -> Unit) {
    addOnScrollListener(RvOnScrollListener(initPage) { liveData, page ->
        loadObserver(liveData, page)
    })
}

fun <T : RecyclerView> T.rvRefreshListener(
    swipeRefreshLayout: SwipeRefreshLayout,
    initState: Boolean,
    refresh: (MutableLiveData<Boolean>) -> Unit
) {
    // The context must be a LifecycleOwner, or the cast in observe throws a ClassCastException.
    val refreshState = MutableLiveData<Boolean>()
    // Any posted value ends the refresh and re-enables the pull gesture
    refreshState.observe(context as LifecycleOwner, Observer {
        swipeRefreshLayout.isEnabled = true
        swipeRefreshLayout.isRefreshing = false
    })
    // With initState true, the spinner shows at once and stays until refreshState receives a
    // value.
    swipeRefreshLayout.isRefreshing = initState
    swipeRefreshLayout.setOnRefreshListener {
        // Disabling the layout blocks a second pull until refreshState receives a value.
        swipeRefreshLayout.isEnabled = false
        refresh(refreshState)
    }
}
