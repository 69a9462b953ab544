package com.lorretec.framework.widget.picker

import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View

class PickerViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView){
    fun setData(data: String) {
        (itemView as AppCompatTextView).text = data
    }
}
