/*
 * Holds one inflated binding and forwards each bind call, together with the holder itself, to the
 * lambda given by the adapter.
 */
package com.lorretec.framework.ui.rv

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class DataBindingViewHolder<T, DB : ViewDataBinding>(
    itemView: View,
    private val dataBinding: DB,
    private val bind: (dataBinding: DB, item: T, holder:DataBindingViewHolder<T, DB>) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    fun bind(any: T) = bind.invoke(dataBinding, any, this)
}
