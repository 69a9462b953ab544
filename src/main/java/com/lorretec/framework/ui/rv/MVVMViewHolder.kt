package com.lorretec.framework.ui.rv

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import android.view.View

/**
 * Subclasses receive the binding already typed as VDB; T is input-only, VDB output-only.
 */
abstract class MVVMViewHolder<in T, out VDB : ViewDataBinding>(val dataBinding: VDB, itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Binds the given data to its item view.
     */
    abstract fun bind(item: T)
}
