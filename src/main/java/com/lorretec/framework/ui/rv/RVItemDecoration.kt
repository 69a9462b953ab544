/*
 * Item decoration that pads each child by margin on the left and right and draws a thin line along
 * the bottom edge of every attached child. The line uses colorRes, or the default divider color
 * when colorRes is null.
 */
package com.lorretec.framework.ui.rv

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorretec.framework.R

class RVItemDecoration(private val margin: Int, private val colorRes: Int? = null) :
    RecyclerView.ItemDecoration() {

    /**
     * Built on first draw; its color is resolved from colorRes against the parent's context when drawing.
     */
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = this@RVItemDecoration.colorRes ?: R.color.c_divider
            strokeWidth = 0.25f
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Overwrites the superclass offsets: top and bottom get zero, so the divider is drawn at
        // the child's own bottom edge rather than in an added gap.
        outRect.set(margin, 0, margin, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // The color is resolved again on every draw from the parent's context, replacing the value
        // set when the paint was built.
        paint.color = ContextCompat.getColor(parent.context, colorRes ?: R.color.c_divider)
        // Only children currently attached to the RecyclerView are visited, so lines are drawn
        // just for laid-out items.
        for (i in 0 until parent.childCount) {
            val childAt: View = parent.getChildAt(i)
            // Multiplying by 1f turns the Int pixel bounds into the Floats drawLine needs; the
            // line runs from left to right at bottom.
            c.drawLine(childAt.left * 1f, childAt.bottom * 1f, childAt.right * 1f, childAt.bottom * 1f, paint)
        }
    }
}
