/*
 * View holder that hands binding to a supplied lambda, passing the data binding, the item and the
 * holder itself so the lambda can use holder members.
 */
package com.lorretec.framework.ui.rv

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<T, DB : ViewDataBinding>(
    itemView: View,
    private val dataBinding: DB,
    private val bind: (DB, T, BindingViewHolder<T, DB>) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: T) {
        bind.invoke(dataBinding, item, this)
    }
}
