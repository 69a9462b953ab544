/*
 * Shows a string as one picker row; the item view must be an AppCompatTextView, or setData throws
 * ClassCastException.
 */
package com.lorretec.framework.widget.picker

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class PickerViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView){
    fun setData(data: String) {
        (itemView as AppCompatTextView).text = data
    }
}
