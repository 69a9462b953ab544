/*
 * Feeds PickerView's wheels from a list that repeats without end. getItemCount reports
 * Int.MAX_VALUE, and every position is folded onto the list by modulo. For example, with three
 * items, position 7 shows item 1. The list size is read once on first use, and an empty list makes
 * the modulo divide by zero.
 */
package com.lorretec.framework.widget.picker

import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class PickerAdapter(private val itemData: MutableList<String>, private val itemHeight: Float) :
    RecyclerView.Adapter<PickerTextHolder>() {

    private val itemCountLazy: Int by lazy {
        itemData.size
    }

    /**
     * Returns the list index as the view type, so each index gets its own recycled view type.
     */
    override fun getItemViewType(position: Int): Int {
        // 计算当前位置循环列表的位置
        return position % getCycleLength()
    }

    override fun onBindViewHolder(holder: PickerTextHolder, position: Int) {
        // 计算当前位置循环列表的位置
        val index = position % getCycleLength()
        holder.bindText(itemData[index])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerTextHolder {
        val item = AppCompatTextView(parent.context).apply {
            gravity = Gravity.CENTER
            textSize = 18f
            // Sizes each row to the parent's current width and the fixed itemHeight, so rows keep
            // a constant height.
            setWidth(parent.width)
            setHeight(itemHeight.toInt())
        }
        return PickerTextHolder(item)
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    private fun getCycleLength(): Int {
        return itemCountLazy
    }
}
