/*
 * Pairs a fixed item list with the layout resource and view holder factory that a subclass
 * supplies; size reads through to the list.
 */
package com.lorretec.framework.ui.rv

import android.view.View
import androidx.databinding.ViewDataBinding

abstract class BindableDataSource<T : Any, VDB : ViewDataBinding, VH : AbstractBindingViewHolder<T, VDB>>(
    val data: List<T>
) {

    val size: Int get() = data.size

    abstract val layoutRes: Int

    abstract fun createViewHolder(dataBinding: VDB, itemView: View): VH
}
