/*
 * Adapts a list to RecyclerView rows where each view type is a layout resource inflated with data
 * binding. Each new holder goes once to the creation callback, which registers a bind action and
 * click handler; onBindViewHolder then just replays that action with the row position.
 */
package com.sylalio.databinding.rv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 通用的创建binding类的RV适配器
 */
class DataBindingAdapter<T, out DB : ViewDataBinding>(
    private val items: List<T>,
    private val viewTypeProvider: (position: Int) -> Int,
    private val onViewHolderCreated: (holder: BindingViewHolder<DB>, binding: @UnsafeVariance DB, position: Int) -> Unit
) : RecyclerView.Adapter<DataBindingAdapter.BindingViewHolder<@UnsafeVariance DB>>() {

    override fun getItemCount() = items.size

    /**
     * The value is inflated as a layout id, so it must be a layout resource.
     */
    override fun getItemViewType(position: Int) = viewTypeProvider(position)

    override fun onBindViewHolder(holder: BindingViewHolder<@UnsafeVariance DB>, position: Int) {
        holder.bindItem(position)
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): BindingViewHolder<DB> {
        val binding: DB = DataBindingUtil.inflate(LayoutInflater.from(container.context), viewType, container, false)
        return BindingViewHolder(binding, binding.root) { holder, position ->
            onViewHolderCreated(holder, binding, position)
        }
    }

    class BindingViewHolder<out DB : ViewDataBinding>(private val binding: DB, itemView: View, onViewHolderCreated: (holder: BindingViewHolder<@UnsafeVariance DB>, position: Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private var bindAction: ((position: Int) -> Unit)? = null

        init {
            // Runs before the holder is bound to any row, so row-specific work belongs in the
            // action given to setBindAction.
            onViewHolderCreated(this, adapterPosition)
        }

        fun bindItem(position: Int) {
            // Does nothing until setBindAction has been called.
            bindAction?.invoke(position)
        }

        /**
         * 当实际数据位置改变的时候执行
         */
        fun setBindAction(bind: (position: Int) -> Unit) {
            bindAction = bind
        }

        fun setOnItemClickListener(click: (position: Int) -> Unit ) {
            itemView.setOnClickListener {
                // The position is read at click time, so it follows later moves of the row.
                click(adapterPosition)
            }
        }

    }

}
