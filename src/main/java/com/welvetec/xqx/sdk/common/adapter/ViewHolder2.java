/*
 * Built once for each inflated row. BaseListAdapter inflates the row, creates this holder and
 * later recovers it from a recycled view through the view's tag. findView caches each lookup by
 * id, so a row searches its tree once per id. The setters return this, so several can be chained
 * in bindView.
 */
package com.welvetec.xqx.sdk.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one list row and caches the views looked up in it.
 */
public class ViewHolder2 {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder2(View convertView) {
        this.convertView = convertView;
        // BaseListAdapter casts getTag on a recycled row back to ViewHolder2; without this tag,
        // that cast would yield null.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public View findView(int id) {
        View view = views.get(id);
        // An id that is not in the row caches null, so it is searched again on every call, and the
        // setters then throw NullPointerException.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The cast throws ClassCastException if the view under id is not a TextView; setImageResource2
     * does the same for an ImageView.
     */
    public ViewHolder2 setText2(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }

    public ViewHolder2 setTextColor2(int id, int color) {
        ((TextView) findView(id)).setTextColor(color);
        return this;
    }

    public ViewHolder2 setImageResource2(int id, int resId) {
        ((ImageView) findView(id)).setImageResource(resId);
        return this;
    }

    public ViewHolder2 setVisible(int id, boolean visible) {
        // false uses GONE rather than INVISIBLE, so the hidden view also gives up its space in the
        // layout.
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
