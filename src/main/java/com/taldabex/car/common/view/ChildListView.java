/*
 * Makes a ListView take the full height of all its rows rather than a scrolling window, by
 * changing how its height is measured.
 */
package com.taldabex.car.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChildListView extends ListView {

    public ChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以 AT_MOST 和极大高度测量，使列表完全展开
        int measuremode = MeasureSpec.AT_MOST;
        // AT_MOST with a huge bound lets the list grow to its content height; the shift keeps the
        // size within the 30 bits a MeasureSpec leaves for size, since 2147483647 >> 2 =
        // 536870911.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2 ,measuremode);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public ChildListView(Context context) {
        super(context);
    }

    public ChildListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
