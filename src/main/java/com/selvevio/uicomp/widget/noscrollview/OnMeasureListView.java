package com.selvevio.uicomp.widget.noscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

    /** Row clicks with the row's id. */
    public interface MyOnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position, Object id);
    }

    public void setOnItemClickListener(final MyOnItemClickListener listener) {
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    /** Shows the adapter's changed rows and measures the list again to their height. */
    public void notifyChange() {
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
