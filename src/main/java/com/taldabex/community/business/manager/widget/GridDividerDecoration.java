/*
 * Reserves spacing between cells and paints divider lines over a RecyclerView laid out by a
 * GridLayoutManager or StaggeredGridLayoutManager. getItemOffsets splits dividerWidth across each
 * row and adds dividerHeight below each cell, dropping it for the last span group when includeEdge
 * is false; onDrawOver then paints one ColorDrawable as horizontal lines below cells and vertical
 * lines right of cells. getItemOffsets and drawHorizontal share isLastInSpanGroup, so the last
 * group gets neither space nor line. Instances come only from the nested Builder.
 */
package com.taldabex.community.business.manager.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taldabex.community.utils.DensityUtil;

/**
 * 网格间距装饰
 */

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * 高度
     */
    private int dividerHeight;
    /**
     * 宽度
     */
    private int dividerWidth;
    /**
     * One drawable serves every line; its bounds are reset before each draw.
     */
    private Drawable divider;
    /**
     * 在表格边缘是否需要加上分隔线
     */
    private boolean includeEdge;

    /**
     * Private so instances come from Builder; note height is passed before width.
     */
    private GridDividerDecoration(int dividerHeight, int dividerWidth, int color, boolean includeEdge) {
        this.dividerHeight = dividerHeight;
        this.includeEdge = includeEdge;
        this.dividerWidth = dividerWidth;
        divider = new ColorDrawable(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // spanCount is -1 for any other layout manager, and getAdapter must not return null.
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int itemPosition = params.getViewLayoutPosition();
        // A view without a layout position gets no offsets.
        if (itemPosition < 0) {return;
        }
        // Each item is assumed to take one span. With dividerWidth 30 and spanCount 3, column 0
        // gets left 0 and right 20, column 1 left 10 and right 10, column 2 left 20 and right 0,
        // so each gap between neighbours totals 30 and the outer edges get nothing.
        int column = itemPosition % spanCount;
        // includeEdge only decides whether the last span group keeps its bottom offset; left and
        // right offsets are the same in both branches.
        if (includeEdge) {
            outRect.set(
                    column * dividerWidth / spanCount,
                    0,
                    dividerWidth - (column + 1) * dividerWidth / spanCount,
                    dividerHeight
            );
        } else {
            outRect.set(
                    column * dividerWidth / spanCount,
                    0,
                    dividerWidth - (column + 1) * dividerWidth / spanCount,
                    isLastInSpanGroup(parent, itemPosition, spanCount, childCount)
                            ? 0
                            : dividerHeight
            );
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs after the children draw, so lines sit on top of the item views.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * With 10 items and span 3 the remainder is 1, so only position 9 is last; with 9 items,
     * positions 6 to 8 are.
     */
    private boolean isLastRow(int itemPosition, int spanCount, int childCount) {
        if (childCount % spanCount == 0) {
            if (itemPosition >= childCount - spanCount) {return true;}
        } else {
            if (itemPosition >= childCount - childCount % spanCount) {return true;}
        }

        return false;
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Only attached children are drawn, but the last-row test uses the adapter's full item
        // count.
        int childCount = parent.getChildCount();
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(child);
            boolean lastRow = isLastInSpanGroup(parent, position, spanCount, itemCount);
            // Without includeEdge the last span group gets no line, matching its zero bottom
            // offset.
            if (lastRow && !includeEdge) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int column = position % spanCount;
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            // 首列和末列两端各缩进12
            if (column == 0) {
                // First and last columns are inset 12 dp on their outer side, so the line stops
                // short of the grid's edges.
                left += DensityUtil.dip2px(12);
            }
            if (column == spanCount - 1) {
                right -= DensityUtil.dip2px(12);
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Last-column children get no vertical line; a child with no adapter position (-1)
            // also gives 0 here and is skipped.
            if ((parent.getChildViewHolder(child).getAdapterPosition()+1)%getSpanCount(parent) ==0){
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top;
            final int bottom;
            // With more than four attached children, the first four by child index start 12 dp
            // down and extend past their bottom by dividerHeight; later ones end 12 dp early. With
            // four or fewer, both ends are inset 12 dp.
            if (childCount > 4) {
                if (i < 4) {
                    top = child.getTop() - params.topMargin + DensityUtil.dip2px(12);
                    bottom = child.getBottom() + params.bottomMargin + dividerHeight;
                } else {
                    top = child.getTop() - params.topMargin ;
                    bottom = child.getBottom() + params.bottomMargin - DensityUtil.dip2px(12);
                }
            } else {
                top = child.getTop() - params.topMargin + DensityUtil.dip2px(12);
                bottom = child.getBottom() + params.bottomMargin - DensityUtil.dip2px(12);
            }
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerWidth;
            // For the last attached child the right bound equals left, giving a zero-width
            // rectangle.
            final int bound = i == childCount - 1?right - dividerWidth:right;
            divider.setBounds(left, top, bound, bottom);
            divider.draw(c);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        // -1 marks an unsupported layout manager; callers use it without checking.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastInSpanGroup(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isLastRow(itemPosition, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isLastRow(itemPosition, spanCount, childCount);
            } else {
                // In a horizontal staggered grid, the last cell of each group is every
                // spanCount-th position, e.g. 2, 5 and 8 for span 3.
                if ((itemPosition + 1) % spanCount == 0) {return true;}
            }
        }
        return false;
    }

    public static class Builder {
        private boolean includeEdge;
        private int width;
        private int height;
        private int color;
        private Resources resources;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
            includeEdge = true;
            width = 0;
            height = 0;
            // -1 has all bits set, so the default color is opaque white; zero width and height
            // reserve and draw nothing.
            color = -1;
        }

        public GridDividerDecoration build() {
            return new GridDividerDecoration(height, width, color, includeEdge);
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setColorRes(@ColorRes int colorRes) {
            setColor(ContextCompat.getColor(this.context, colorRes));
            return this;
        }

        public Builder setHeight(float height) {
            // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so this only
            // truncates: 1.8 becomes 1 pixel.
            this.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, height, resources.getDisplayMetrics());
            return this;
        }

        public Builder setHeightRes(@DimenRes int height) {
            // getDimensionPixelSize rounds to whole pixels and keeps any nonzero size at least 1
            // pixel.
            this.height = resources.getDimensionPixelSize(height);
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, width, resources.getDisplayMetrics());
            return this;
        }

        public Builder setWidthRes(@DimenRes int width) {
            this.width = resources.getDimensionPixelSize(width);
            return this;
        }
    }
}
