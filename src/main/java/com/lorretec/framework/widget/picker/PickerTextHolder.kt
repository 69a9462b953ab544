/*
 * Holds one picker row, and bindText casts the item to the AppCompatTextView that PickerAdapter
 * creates.
 */
package com.lorretec.framework.widget.picker

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class PickerTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindText(data: String) {
        (itemView as AppCompatTextView).text = data
    }
}
