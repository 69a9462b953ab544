package com.selvevio.uicomp.widget.noscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView measured to its full content height, for lists inside a scrolling parent.
 */
public class OnMeasureListView extends ListView {

    public OnMeasureListView(Context context) {
        super(context);
    }

    public OnMeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnMeasureListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
