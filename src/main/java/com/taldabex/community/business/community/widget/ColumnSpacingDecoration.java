/*
 * Gives every item a left gap of spacing pixels, except items in the first column, so gaps appear
 * only between the columns of a grid with spanCount columns; it draws nothing itself.
 */
package com.taldabex.community.business.community.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * add column spacing for RecyclerView
 */
public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    public ColumnSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // spanCount must be nonzero. Example with 3 columns: positions 0, 3 and 6 map to 0 and get
        // no gap, while 1, 2 and 4 get the spacing.
        int position = parent.getChildAdapterPosition(view) % spanCount;

        outRect.left = spacing;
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
