/*
 * Draws a 1dp blue line under each RecyclerView item: getItemOffsets reserves that height below
 * every item, and onDraw fills the reserved band with a rectangle across the list's inner width.
 */
package com.taldabex.community.accesscard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends  RecyclerView.ItemDecoration{

    private int dividerHeight = 1;

    private Paint paint;

    public DividerDecoration(Context context) {
        //dip-->px
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        //view 是指view本身， parent是指RecyclerView
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent, state);
    }

    private void drawDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() ;
        // The horizontal bounds leave out the RecyclerView's own padding on both sides.
        int right = parent.getMeasuredWidth() - parent.getPaddingRight() ;

        int childCount = parent.getChildCount();

        // Only attached children are visited, and the last row gets a line as well.
        for (int i = 0; i < childCount; i++) {
            //画在View 的下面
            View child =  parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // With a zero bottom margin the rectangle covers exactly the band reserved in
            // getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            canvas.drawRect(left, top, right, bottom , paint);
        }
    }
}
