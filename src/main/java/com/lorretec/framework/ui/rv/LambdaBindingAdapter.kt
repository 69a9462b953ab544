/*
 * Adapter whose item lambda maps each position to a layout resource, and whose bind lambda fills
 * each row. getItemViewType returns that layout id, onCreateViewHolder inflates it as a data
 * binding, and every holder gets the same bind lambda, so onBindViewHolder only passes
 * list[position].
 */
package com.lorretec.framework.ui.rv

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class LambdaBindingAdapter<T, DB : ViewDataBinding>(
    private val list: List<T>,
    private val item: (Int) -> Int,
    private val bind: (DB, T, BindingViewHolder<T, DB>) -> Unit
) : RecyclerView.Adapter<BindingViewHolder<T, DB>>() {

    override fun onBindViewHolder(holder: BindingViewHolder<T, DB>, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size

    /**
     * Positions that map to the same layout share a view type, so their holders are recycled among
     * them; the value must be an inflatable layout id.
     */
    override fun getItemViewType(position: Int): Int = item(position)

    // The view type is used directly as the layout resource to inflate
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<T, DB> {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding =
            DataBindingUtil.inflate<DB>(LayoutInflater.from(parent.context), viewType, parent, false)
        return BindingViewHolder(binding.root, binding, bind)
    }
}
