/*
 * Base view holder that keeps a data binding next to its item view and leaves binding an item to
 * each subclass.
 */
package com.lorretec.framework.ui.rv

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class AbstractBindingViewHolder<T : Any, VDB : ViewDataBinding>(
    val dataBinding: VDB,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T)
}
