/*
 * Extension helpers that give a RecyclerView a vertical linear layout, an optional divider and a
 * load-more listener.
 */
package com.sylalio.databinding.rv

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun <T : RecyclerView> T.initRecyclerView(@DrawableRes drawableRes: Int? = null, action: T.() -> Unit) {
    setHasFixedSize(true)
    layoutManager = LinearLayoutManager(context)
    drawableRes?.let {
        // Throws if the drawable resource resolves to null.
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(ContextCompat.getDrawable(context, it)!!) })
    }
    // Runs last, so the caller can replace any default set above.
    action()
}

fun <T : RecyclerView> T.addLoadMoreListener(onLoading: LoadMoreScrollListener.() -> Unit) {
    addOnScrollListener(LoadMoreScrollListener(onLoading))
}
