/*
 * Shows a list in a RecyclerView through data binding. getItemViewType returns the item lambda's
 * value for each position, and onCreateViewHolder inflates that value as a layout resource. Each
 * holder then passes its binding, its item and itself to the shared bind lambda.
 */
package com.lorretec.framework.ui.rv

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

class DataBindingAdapter<T, DB : ViewDataBinding>(
    private val list : List<T>,
    private val item: (position: Int) -> Int,
    private val bind: (dataBinding: DB, item: T, holder:DataBindingViewHolder<T, DB>) -> Unit
) : RecyclerView.Adapter<DataBindingViewHolder<T, DB>>() {
    /**
     * Indexes the list by position, so the list must still hold every position RecyclerView asks
     * for.
     */
    override fun onBindViewHolder(holder: DataBindingViewHolder<T, DB>, position: Int) =
        holder.bind(list[position])
    override fun getItemCount() : Int = list.size
    override fun getItemViewType(position: Int): Int = item(position)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<T, DB> {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the layout resource id of the item
        val dataBinding = DataBindingUtil.inflate<DB>(inflater, viewType, parent, false)
        val itemView = dataBinding.root
        return DataBindingViewHolder(itemView, dataBinding, bind)
    }
}
