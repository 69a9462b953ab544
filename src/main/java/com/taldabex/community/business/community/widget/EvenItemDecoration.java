/*
 * Gives every item in a grid row a fixed left gap, except the first item in each row, so columns
 * are spaced apart but each row starts flush. The drawing methods only pass through to the base
 * class.
 */
package com.taldabex.community.business.community.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class EvenItemDecoration extends RecyclerView.ItemDecoration {
    private int occupySpacing = 0;//每个个item之间的空白

    private int columnCount;//列数量

    public EvenItemDecoration(int spacing, int columnCount) {
        this.occupySpacing = spacing;
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Column index from the adapter position. For example, with 3 columns, position 3 gives 0
        // (no gap) and position 4 gives 1 (left gap = spacing). A columnCount of 0 throws
        // ArithmeticException. NO_POSITION (-1) gives -1, not 0, so that item gets the gap.
        int position = parent.getChildAdapterPosition(view) % columnCount;
        outRect.left = occupySpacing;
        if (position == 0) {
            outRect.left = 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
